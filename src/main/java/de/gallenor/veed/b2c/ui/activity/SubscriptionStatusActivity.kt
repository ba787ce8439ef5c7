/*
 * Shows the current subscription status. onCreate inflates the view binding, sets the header and
 * requests the status from ApiClientOAuthK on an IO thread, with the result delivered on the main
 * thread. setView takes each emitted status and finds the payment gateway named by the contract.
 * It fills duration, state, dates, payment method and price from that gateway and the contract.
 * The chosen gateway is kept in activeGateway while the views are filled. Request errors and
 * date-parsing errors are ignored, so the affected views keep their inflated content.
 */
package de.gallenor.veed.b2c.ui.activity

import android.content.Intent
import android.graphics.Typeface
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import androidx.core.content.res.ResourcesCompat

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.b2c.R
import de.gallenor.veed.b2c.databinding.ActivitySubscriptionStatusBinding
import de.gallenor.veed.core.UtilsK
import de.gallenor.veed.entities.b2c.SubscriptionStatus
import de.gallenor.veed.entities.backstack.ContentSource
import de.gallenor.veed.ui.activity.base.BackStackActivity

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.io.File
import java.text.DateFormat
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Currency
import java.util.TimeZone

class SubscriptionStatusActivity : BackStackActivity()
{

	/**
	 * Set in onCreate before the status request starts, and read through safe calls everywhere.
	 */
	var binding : ActivitySubscriptionStatusBinding? = null
	/**
	 * Replaced on every setView call. Null means no gateway matched, and then no view is filled.
	 */
	private var activeGateway : SubscriptionStatus.SubscriptionData.PaymentGateway? = null;

	override fun onCreate(savedInstanceState: Bundle?)
	{
		super.onCreate(savedInstanceState)
		binding = ActivitySubscriptionStatusBinding.inflate(layoutInflater)
		setContentView(binding?.root)
		binding?.topBarView?.setSimpleHeader(getString(R.string.sub_status_title), false, false, false, false, false, false, false)

		// Runs after the binding exists, because the result is written into its views.
		getSubscriptionStatus()
	}

	override fun blurBackground(blur: Boolean, fragmentUUID: String)
	{
	}

	override fun getContentSource(): ContentSource
	{
		return ContentSource("de.gallenor.veed.b2c.ui.activity.SubscriptionStatusActivity")
	}

	override fun findAnchorByActivity(): Int?
	{
		return null
	}

	override fun onFileReceived(file: File?)
	{
	}

	override fun subscribeUser()
	{
	}

	private fun getSubscriptionStatus()
	{
		// setView touches views, so results must be observed on the main thread. The Disposable is
		// not kept, and onError does nothing, so a failed request leaves the screen as inflated.
		ApiClientOAuthK.subscription
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.subscribe(object : Observer<SubscriptionStatus>
			{
				override fun onSubscribe(d: Disposable)
				{
				}

				override fun onNext(status: SubscriptionStatus)
				{
					setView(status)
				}

				override fun onError(e: Throwable)
				{
				}

				override fun onComplete()
				{
				}

			})
	}

	private fun setView(status: SubscriptionStatus)
	{
		activeGateway = getActivePaymentGateway(status);
		if (activeGateway != null)
		{
			// set plan duration
			val contractDuration =
				activeGateway!!.status?.planVariant?.contractPeriodQuantity
			if (contractDuration != null)
			{
				// For a period of 12, the plural form for 12 is chosen and "12" is passed as the
				// format argument. durationTextView and planTextView both get the same text.
				binding?.durationTextView?.text =
					resources.getQuantityString(R.plurals.sub_months, contractDuration, contractDuration.toString())
				binding?.detailsTextView?.setTypeface(
					ResourcesCompat.getFont(this, de.gallenor.veed.R.font.work_sans_extra_bold), Typeface.BOLD)
				binding?.planTextView?.text =
					resources.getQuantityString(R.plurals.sub_months, contractDuration, contractDuration.toString())
			}

			// set plan state
			if (status.contractData?.status?.stateExternal == "contract_active" || status.contractData?.status?.stateInternal == "active")
			{
				// Either an external state of "contract_active" or an internal state of "active"
				// counts as active. Any other value, null included, shows canceled and labels the
				// date as an end date instead of a renewal date.
				binding?.premiumTextView?.text = getString(R.string.state_active)
				binding?.titleRenewalDate?.text = getString(R.string.sub_status_renewal_date)
			}
			else
			{
				binding?.premiumTextView?.text = getString(R.string.state_canceled)
				binding?.titleRenewalDate?.text = getString(R.string.sub_status_until)
			}
			// set plan dates
			try
			{
				// A missing date makes !! throw, and the catch below swallows it, as it does parse
				// errors. Both date views are written only after both strings have parsed.
				val startDateRaw = status.contractData?.status?.startDate!!
				val endDateRaw: String = status.contractData?.status?.billedUntilDate!!
				// The trailing Z is a literal, so the parsed time is fixed as UTC by the next
				// line. The output format uses the device's default zone, so the shown day can
				// differ from the UTC day.
				val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'")
				inputFormat.timeZone = TimeZone.getTimeZone("UTC")
				val outputFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy")
				val startDate = inputFormat.parse(startDateRaw)
				val endDate = inputFormat.parse(endDateRaw)
				binding?.sinceTextView?.text =
					outputFormat.format(startDate)
				binding?.untilTextView?.text = outputFormat.format(endDate)
			}
			catch (e: Exception)
			{
			}

			// set payment medium
			binding?.paymentTextView?.text = activeGateway!!.status?.paymentMethod?.type

			// set pricing
			val currencyFormat: NumberFormat = NumberFormat.getCurrencyInstance()
			currencyFormat.setMaximumFractionDigits(2)
			// Falls back to "EUR" when the plan variant has no currency.
			val currencyIdentifier = activeGateway!!.status?.planVariant?.currency ?: "EUR"
			currencyFormat.setCurrency(Currency.getInstance(currencyIdentifier))


			// The gateway name picks the layout: "android" shows the manage button, "credit" shows
			// a credits amount, and any other name shows the info text.
			if (activeGateway!!.name == "android")
			{
				binding?.infoTextView?.setVisibility(View.GONE)
				binding?.manageSubscriptionButton?.setVisibility(View.VISIBLE)
				// Opens the store's subscription page, then clears the button's loading state 250
				// ms later on the main looper.
				binding?.manageSubscriptionButton?.setOnClickListener { view ->
					binding?.manageSubscriptionButton?.setLoading(true)
					val url = "https://play.google.com/store/account/subscriptions"
					val i = Intent(Intent.ACTION_VIEW)
					i.data = Uri.parse(url)
					startActivity(i)

					val handler = Handler(Looper.getMainLooper())

					handler.postDelayed({
						binding?.manageSubscriptionButton?.setLoading(false)
					}, 250)
				}

				// The price is in hundredths, so 999 becomes 9.99 and is formatted in the chosen
				// currency.
				binding?.amountTextView?.text =
					currencyFormat.format(activeGateway!!.status!!.planVariant!!.price!! / 100f)

			}
			else if (activeGateway!!.name == "credit")
			{
				binding?.infoTextView?.setText(getString(R.string.sub_status_info))
				binding?.infoTextView?.setVisibility(View.VISIBLE)
				binding?.manageSubscriptionButton?.setVisibility(View.GONE)

				// A credit price is not divided by 100; it is shown as a plain number next to the
				// credits icon.
				binding?.amountTextView?.text =
					UtilsK.formatNumber(activeGateway!!.status!!.planVariant!!.price!!)
				binding?.creditsImageView?.setVisibility(View.VISIBLE)
			}
			else
			{
				binding?.infoTextView?.setText(getString(R.string.sub_status_info))
				binding?.infoTextView?.setVisibility(View.VISIBLE)
				binding?.manageSubscriptionButton?.setVisibility(View.GONE)

				binding?.amountTextView?.text =
					currencyFormat.format(activeGateway!!.status!!.planVariant!!.price!! / 100f)
			}
		}
	}

	/**
	 * Searches the contract's gateways in order and returns the first whose name equals the
	 * contract status's gateway. It returns null if the list or that name is missing, or if
	 * nothing matches.
	 */
	private fun getActivePaymentGateway(status: SubscriptionStatus): SubscriptionStatus.SubscriptionData.PaymentGateway?
	{
		if(status.contractData?.paymentGateways != null && status.contractData?.status?.paymentGateway != null)
		{
			for (gateway in status.contractData?.paymentGateways!!)
			{
				if (gateway.name == status.contractData?.status?.paymentGateway)
				{
					return gateway
				}

			}
		}
		return null
	}
}
