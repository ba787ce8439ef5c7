/*
 * Shows a two-layer TCF consent sheet that fills itself from the Usercentrics SDK, lets the user
 * accept, deny or fine-tune choices, and saves them. The host calls setConsentView, which fetches
 * TCF data into the list fields and calls setData once the custom sheet has settled. setData waits
 * for Usercentrics to be ready, then sets labels and listeners, builds the three list adapters and
 * reveals the content. A three-page ViewPager switches between the first layer, the purpose
 * details and the service details, driven only by tabs and buttons. Unsaved toggles are read from
 * ConsentDataHolderK when saving, and that holder is cleared whenever the sheet is dismissed.
 */
package de.gallenor.veed.ui.fragment

import android.app.Activity
import android.content.ContextWrapper
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.res.ResourcesCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.google.android.material.tabs.TabLayout
import com.usercentrics.sdk.UserDecision
import com.usercentrics.sdk.Usercentrics
import com.usercentrics.sdk.UsercentricsConsentHistoryEntry
import com.usercentrics.sdk.models.settings.UsercentricsConsentType
import com.usercentrics.sdk.services.tcf.TCFDecisionUILayer
import com.usercentrics.sdk.services.tcf.interfaces.TCFFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFSpecialPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisionOnPurpose
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisionOnSpecialFeature
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisionOnVendor
import com.usercentrics.sdk.services.tcf.interfaces.TCFUserDecisions
import com.usercentrics.sdk.services.tcf.interfaces.TCFVendor

import de.gallenor.veed.R
import de.gallenor.veed.core.ConsentControllerK
import de.gallenor.veed.core.ConsentDataHolderK
import de.gallenor.veed.databinding.FragmentConsentBottomSheetBinding
import de.gallenor.veed.entities.eventbus.MessageEvent
import de.gallenor.veed.ui.activity.base.ExtendedAppCompatActivity
import de.gallenor.veed.ui.adapter.h_settings.ConsentDetailRecyclerViewAdapterK
import de.gallenor.veed.ui.adapter.h_settings.ConsentRecyclerViewAdapterK
import de.gallenor.veed.ui.helper.Ui_Utils
import de.gallenor.veed.ui.helper.item_decoration.MarginItemDecoration
import de.gallenor.veed.ui.view.CustomBottomSheet

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * Registers with EventBus for the whole fragment lifetime, from onCreate until onDestroy, so it
 * can open a consent history sheet when a list of history entries is posted.
 */
class ConsentBottomSheetFragmentK : BottomSheetDialogFragmentK() 
{

	/**
	 * Set in onCreateView; every later method reaches views through it, and several use binding!!,
	 * so they must not run before the view is created.
	 */
	var binding: FragmentConsentBottomSheetBinding? = null

	/**
	 * Serves the three pages from views that already exist in the inflated layout rather than
	 * inflating new ones.
	 */
	private var consentPagerAdapter: ConsentPagerAdapterK? = null

	/**
	 * Stays null until the first TCF callback in setConsentView; initializeFirstLayer and
	 * acceptSelectedTcf dereference it with !!, so both need that callback to have run first.
	 */
	private var purposes: List<TCFPurpose>? = null

	/**
	 * Each of these TCF lists is replaced wholesale by a fresh copy on each setConsentView
	 * callback, never appended to.
	 */
	private var specialFeatures: ArrayList<TCFSpecialFeature> = ArrayList<TCFSpecialFeature>()

	private var specialPurposes: ArrayList<TCFSpecialPurpose> = ArrayList<TCFSpecialPurpose>()

	private var features: ArrayList<TCFFeature> = ArrayList<TCFFeature>()

	/**
	 * Emptied when the SDK reports more than 20 vendors, which also leaves vendor decisions out of
	 * acceptSelectedTcf.
	 */
	private var vendors: ArrayList<TCFVendor> = ArrayList<TCFVendor>()

	/**
	 * First-layer list adapter, shown on pager page 0.
	 */
	private var purposeRecyclerViewAdapter: ConsentRecyclerViewAdapterK? = null

	/**
	 * Second-layer purposes adapter, bound to detailPurposeRecyclerView on page 1 by
	 * initializeVendors.
	 */
	private var detailRecyclerView: ConsentDetailRecyclerViewAdapterK? = null

	/**
	 * Second-layer vendors-and-services adapter, bound to detailServiceRecyclerView on page 2 by
	 * initializeSettings.
	 */
	private var serviceDetailRecyclerView: ConsentDetailRecyclerViewAdapterK? = null

	/**
	 * Created in initializeFirstLayer and reused by both detail lists, so that method must run
	 * before initializeSettings and initializeVendors.
	 */
	private var listItemDecoration: MarginItemDecoration? = null

	private var previousPage: Int = 0

	override fun onCreate(savedInstanceState: Bundle?) 
	{
		super.onCreate(savedInstanceState)
		// Registration happens here, before any view exists, so a history event can arrive as soon
		// as the fragment is created.
		EventBus.getDefault().register(this)
	}
	
	override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View 
	{
		super.onCreateView(inflater, container, savedInstanceState)
		consentPagerAdapter = ConsentPagerAdapterK()
		// The binding is created from the fragment's own inflater and is never attached to the
		// container argument.
		binding = FragmentConsentBottomSheetBinding.inflate(getLayoutInflater())
		binding?.customBottomSheet?.setDialogFragment(this)
		binding?.customBottomSheet?.isDraggable = false
		// isDismissible comes from the base class; when false, the close button is hidden and its
		// listener removed, so the sheet can only be left by saving a choice.
		if (isDismissible) 
		{
			binding?.imageButtonClose?.setVisibility(View.VISIBLE)
			binding?.imageButtonClose?.setOnClickListener(object : View.OnClickListener
			{
				override fun onClick(v: View?) 
				{
					dismiss()
				}
			
			})
		}
		else 
		{
			binding?.imageButtonClose?.setVisibility(View.GONE)
			binding?.imageButtonClose?.setOnClickListener(null)
		}
		// Adapter and page settings are applied before setData fills anything in; the lists stay
		// empty until their adapters are bound.
		binding?.contentViewPager?.setAdapter(consentPagerAdapter)
		// With three pages and an offscreen limit of 3, all pages stay within range of the current
		// one.
		binding?.contentViewPager?.setOffscreenPageLimit(3)
		// Paging is switched off on the pager, so in this class page changes come from
		// setCurrentItem calls made by the tabs, the back button and the settings button.
		binding?.contentViewPager?.setPagingEnabled(false)
		return binding!!.root
	}
	
	/**
	 * Pending toggles are cleared on every dismissal, so a reopened sheet starts from the SDK's
	 * stored decisions and not from unsaved edits.
	 */
	override fun onDismiss(dialog: DialogInterface) 
	{
		ConsentDataHolderK.clearInfo()
		super.onDismiss(dialog)
	}
	
	/**
	 * Same reset as onDismiss, for the base class's forced dismissal path.
	 */
	override fun forceDismiss() 
	{
		ConsentDataHolderK.clearInfo()
		super.forceDismiss()
	}
	
	override fun onDestroy() 
	{
		// The dismissal message is posted before unregistering; this fragment subscribes only to
		// history lists, so it does not handle that message itself.
		EventBus.getDefault().post(MessageEvent("CONSENT_MANAGEMENT_DISMISSED"))
		EventBus.getDefault().unregister(this)
		super.onDestroy()
	}
	
	/**
	 * Entry point for filling the sheet, to be called after the view exists; all work happens in
	 * the asynchronous getTCFData callback.
	 */
	fun setConsentView() 
	{
		// Copies every TCF list into this fragment's fields so later saving uses the same snapshot
		// the lists were built from.
		Usercentrics.instance.getTCFData { usercentricsTCFData ->
			purposes = usercentricsTCFData.purposes
			features = ArrayList<TCFFeature>(usercentricsTCFData.features)
			specialFeatures = ArrayList<TCFSpecialFeature>(usercentricsTCFData.specialFeatures)
			specialPurposes = ArrayList<TCFSpecialPurpose>(usercentricsTCFData.specialPurposes)
			vendors = ArrayList<TCFVendor>(usercentricsTCFData.vendors)
			// The vendor list is only kept when it has at most 20 entries
			if (vendors.size > 20) 
			{
				vendors.clear()
			}

			// Data is applied straight away only if the custom sheet reports it has settled;
			// otherwise it waits for the settle callback, so setData runs once on either path.
			val customSheet = binding?.customBottomSheet

			if (customSheet != null && customSheet.isSettled) 
			{
				setData()
				// The overlay is hidden only after setData has been started, so it covers the
				// sheet until then.
				binding?.overlayFrameLayout?.setVisibility(View.GONE)
			}
			else 
			{
				binding?.customBottomSheet?.setBottomSheetStateListener(object : CustomBottomSheet.BottomSheetStateListener
				{
					override fun onBottomSheetSettled() 
					{
						setData()
						binding?.overlayFrameLayout?.setVisibility(View.GONE)
					}
				
				})
			}
		}
	}

	/**
	 * Called once from setData; it sets the first-layer title and attaches a page listener that
	 * rearranges the header and buttons on each page change.
	 */
	private fun setTabListener()
	{
		binding?.contentViewPager?.setPagingEnabled(false)
		binding?.title2TextView?.setText(Usercentrics.instance.getCMPData().settings.tcf2?.firstLayerTitle)
		// Only onPageSelected does anything; page 0 shows the first-layer header and the settings
		// button, and pages 1 and 2 share one second-layer header with tabs, the save button and a
		// back arrow.
		binding?.contentViewPager?.addOnPageChangeListener(object : ViewPager.OnPageChangeListener
		{
			override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) 
			{
			}

			override fun onPageSelected(position: Int) 
			{
				if (position == 0)
				{
					binding?.tabLayoutFeedContentType?.setVisibility(View.GONE)
					binding?.saveSettingsLoadingButtonView?.setVisibility(View.GONE)
					binding?.toSettingsLoadingButtonView?.setVisibility(View.VISIBLE)
					binding?.brandConstraintLayout?.setVisibility(View.VISIBLE)
					binding?.titleTextView?.setVisibility(View.GONE)
					binding?.title2TextView?.setVisibility(View.VISIBLE)
					previousPage = position
					binding?.imageViewBackButton?.setVisibility(View.GONE)
					// The close button comes back on page 0 only when the sheet is dismissible,
					// matching the rule in onCreateView.
					if (isDismissible) 
					{
						binding?.imageButtonClose?.setVisibility(View.VISIBLE)
					}
					else 
					{
						binding?.imageButtonClose?.setVisibility(View.GONE)
					}
					binding?.titleTextView?.setText(Usercentrics.instance.getCMPData().settings.tcf2?.firstLayerTitle)
					// Fetches TCF data again to fill the vendor count into the description; for
					// example "We work with %VENDOR_COUNT% partners" and a thirdPartyCount of 42
					// give "We work with 42 partners".
					Usercentrics.instance.getTCFData { usercentricsTCFData ->
						var firstLayerText: String? = Usercentrics.instance.getCMPData().settings.tcf2?.firstLayerDescription
						if (firstLayerText != null && firstLayerText.contains("%VENDOR_COUNT%"))
						{
							firstLayerText = firstLayerText.replace("%VENDOR_COUNT%", "" + usercentricsTCFData.thirdPartyCount)
						}
						binding?.descriptionTextView?.setText(firstLayerText)
					}
				}
				else if (position == 1 || position == 2)
				{
					binding?.title2TextView?.setVisibility(View.GONE)
					binding?.brandConstraintLayout?.setVisibility(View.GONE)
					binding?.toSettingsLoadingButtonView?.setVisibility(View.GONE)
					binding?.tabLayoutFeedContentType?.setVisibility(View.VISIBLE)
					binding?.saveSettingsLoadingButtonView?.setVisibility(View.VISIBLE)
					binding?.titleTextView?.setVisibility(View.VISIBLE)
					previousPage = position
					// On the detail pages the close button is always hidden, so leaving them goes
					// through the back arrow to page 0.
					binding?.imageButtonClose?.setVisibility(View.GONE)
					binding?.imageViewBackButton?.setVisibility(View.VISIBLE)
					binding?.titleTextView?.setText(Usercentrics.instance.getCMPData().settings.tcf2?.linksManageSettingsLabel)
					binding?.descriptionTextView?.setText(Usercentrics.instance.getCMPData().settings.tcf2?.secondLayerDescription)
				}
			}

			override fun onPageScrollStateChanged(state: Int) 
			{
			}
		})
	}

	/**
	 * Wires navigation, link and decision buttons; called once from setData, since calling it
	 * again would add a second tab listener.
	 */
	private fun setCLickListener()
	{
		// The back arrow always returns to the first layer; the page listener then restores the
		// page-0 header.
		binding?.imageViewBackButton?.setOnClickListener(View.OnClickListener { binding?.contentViewPager?.setCurrentItem(0) })
		binding?.tabLayoutFeedContentType?.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener
		{
			override fun onTabSelected(tab: TabLayout.Tab) 
			{
				// Tabs are offset by one because page 0 has no tab: tab 0 opens page 1 (purposes)
				// and tab 1 opens page 2 (vendors and services).
				binding?.contentViewPager?.setCurrentItem(tab.getPosition() + 1)
			}
		
			override fun onTabUnselected(tab: TabLayout.Tab) 
			{
			}
		
			// Reselecting a tab also navigates, so tapping the current tab after the back arrow
			// still returns to its page.
			override fun onTabReselected(tab: TabLayout.Tab) 
			{
				binding?.contentViewPager?.setCurrentItem(tab.getPosition() + 1)
			}
		
		})
		// Opens the imprint URL from the CMP settings with an ACTION_VIEW intent; the privacy
		// policy link below works the same way.
		binding?.imprintTextView?.setOnClickListener(object : View.OnClickListener
		{
			override fun onClick(v: View?) 
			{
				val i = Intent(Intent.ACTION_VIEW)
				i.data = Uri.parse(Usercentrics.instance.getCMPData().settings.imprintUrl)
				startActivity(i)
			}
		
		})
		binding?.privacyPolicyTextView?.setOnClickListener(object : View.OnClickListener
		{
			override fun onClick(v: View?) 
			{
				val i = Intent(Intent.ACTION_VIEW)
				i.data = Uri.parse(Usercentrics.instance.getCMPData().settings.privacyPolicyUrl)
				startActivity(i)
			}
		
		})
		// The TCF layer reported with a decision depends on the current page: page 0 gives
		// FIRST_LAYER, and pages 1 or 2, or a missing pager, give SECOND_LAYER. The save and deny
		// buttons use the same rule.
		binding?.acceptAllLoadingButtonView?.setOnClickListener(View.OnClickListener 
		{
			val position = binding?.contentViewPager?.getCurrentItem()
			val layer: TCFDecisionUILayer
			if (position != null && position == 0)
			{
				layer = TCFDecisionUILayer.FIRST_LAYER
			}
			else
			{
				layer = TCFDecisionUILayer.SECOND_LAYER
			}
			acceptAllTcf(layer)
		})
		binding?.saveSettingsLoadingButtonView?.setOnClickListener(View.OnClickListener 
		{
			val position = binding?.contentViewPager?.getCurrentItem()
			val layer: TCFDecisionUILayer
			if (position != null && position == 0)
			{
				layer = TCFDecisionUILayer.FIRST_LAYER
			}
			else
			{
				layer = TCFDecisionUILayer.SECOND_LAYER
			}
			acceptSelectedTcf(layer)
		})
		binding?.denyAllLoadingButtonView?.setOnClickListener(View.OnClickListener 
		{
			val position = binding?.contentViewPager?.getCurrentItem()
			val layer: TCFDecisionUILayer
			if (position != null && position == 0)
			{
				layer = TCFDecisionUILayer.FIRST_LAYER
			}
			else
			{
				layer = TCFDecisionUILayer.SECOND_LAYER
			}
			denyAllTcf(layer)
		})
		// Goes to page 1 and selects tab 0, keeping the tab strip in step with the page shown.
		binding?.toSettingsLoadingButtonView?.setOnClickListener(View.OnClickListener 
		{
			binding?.contentViewPager?.setCurrentItem(1)
			binding?.tabLayoutFeedContentType?.getTabAt(0)?.select()
		})
	}

	/**
	 * Builds the three list adapters from the stored TCF lists and the CMP data, then binds only
	 * the first-layer one; the other two are bound by initializeSettings and initializeVendors.
	 */
	private fun initializeFirstLayer() 
	{
		var firstLayerPurposes = ArrayList<Any>()
		val publicators = purposes
		// Each group is preceded by its header label only when the group is non-empty. For
		// example, with 2 purposes, 1 special feature and categories A and B where only A has a
		// service, the list is [purposes label, P1, P2, features label, SF1, non-IAB label, A].
		if (!publicators!!.isEmpty())
		{
			firstLayerPurposes.add(Usercentrics.instance.getCMPData().settings.tcf2?.labelsPurposes!!)
			firstLayerPurposes.addAll(publicators)
		}

		if (specialFeatures.size > 0)
		{
			firstLayerPurposes.add(Usercentrics.instance.getCMPData().settings.tcf2?.labelsFeatures!!)
			firstLayerPurposes.addAll(specialFeatures)
		}

		// The non-IAB label is added unconditionally, even when no category follows it.
		firstLayerPurposes.add(Usercentrics.instance.getCMPData().settings.tcf2?.labelsNonIabPurposes!!)
		var categories = Usercentrics.instance.getCMPData().categories
		var services = Usercentrics.instance.getCMPData().services
		// A category is listed only if at least one service uses its slug; the break adds it at
		// most once, however many services match.
		for (category in categories)
		{
			for (service in services)
			{
				if (category.categorySlug == (service.categorySlug))
				{
					firstLayerPurposes.add(category)
					break
				}
			}
		}
		// Margins of 12dp and 8dp are converted to pixels for the shared item decoration.
		var dp = Ui_Utils.Companion!!.convertDpToPixel(12f, binding!!.root.getContext()).toInt()
		var smallDp = Ui_Utils.Companion!!.convertDpToPixel(8f, binding!!.root.getContext()).toInt()
		listItemDecoration = MarginItemDecoration(dp, smallDp, 0, true)
		purposeRecyclerViewAdapter = ConsentRecyclerViewAdapterK(binding!!.root.getContext(), ArrayList<Any>(firstLayerPurposes), false)
		// Vendor list for page 2: TCF vendors under a header when there are any, then every CMP
		// service.
		var secondLayerServices = ArrayList<Any>()
		if (vendors.size > 0)
		{
			secondLayerServices.add(Usercentrics.instance.getCMPData().settings.tcf2?.labelsFeatures!!)
			secondLayerServices.addAll(vendors)
		}
		// Services are added whether or not vendors were kept, so page 2 still lists them when
		// more than 20 vendors caused the vendor list to be emptied.
		secondLayerServices.addAll(Usercentrics.instance.getCMPData().services)
		serviceDetailRecyclerView = ConsentDetailRecyclerViewAdapterK(secondLayerServices, Usercentrics.instance.getCMPData().settings, ArrayList<Any>(Usercentrics.instance.getCMPData().categories))
		// Purpose list for page 1, made from the same stored lists plus the same category filter
		// as the first layer.
		var secondLayerPurposes = java.util.ArrayList<Any>()
		val purposesAgain = purposes
		if (!purposesAgain!!.isEmpty())
		{
			secondLayerPurposes.add(Usercentrics.instance.getCMPData().settings.tcf2?.labelsPurposes!!)
			secondLayerPurposes.addAll(purposesAgain)
		}

		if (specialPurposes.size > 0)
		{
			secondLayerPurposes.addAll(specialPurposes)
			secondLayerPurposes.add(Usercentrics.instance.getCMPData().settings.tcf2?.labelsFeatures!!)
		}

		// Special features are added only together with features, so they are left out when there
		// are no features.
		if (features.size > 0)
		{
			secondLayerPurposes.addAll(features)
			secondLayerPurposes.addAll(specialFeatures)
		}

		categories = Usercentrics.instance.getCMPData().categories
		services = Usercentrics.instance.getCMPData().services
		for (category in categories)
		{
			for (service in services)
			{
				if (category.categorySlug == service.categorySlug)
				{
					secondLayerPurposes.add(category)
					break
				}
			}
		}
		// Both detail adapters receive the CMP settings and all categories, not just the filtered
		// ones.
		detailRecyclerView = ConsentDetailRecyclerViewAdapterK(secondLayerPurposes, Usercentrics.instance.getCMPData().settings, ArrayList<Any>(Usercentrics.instance.getCMPData().categories))
		binding?.purposeRecyclerView?.setAdapter(purposeRecyclerViewAdapter)
		binding?.purposeRecyclerView?.setLayoutManager(LinearLayoutManager(getContext()))
		purposeRecyclerViewAdapter?.notifyDataSetChanged()
	}

	/**
	 * Binds the page-2 list; it needs initializeFirstLayer to have set serviceDetailRecyclerView
	 * and listItemDecoration first.
	 */
	private fun initializeSettings() 
	{
		binding?.detailServiceRecyclerView?.setAdapter(serviceDetailRecyclerView)
		binding?.detailServiceRecyclerView?.setLayoutManager(LinearLayoutManager(getContext()))
		binding?.detailServiceRecyclerView?.addItemDecoration(listItemDecoration!!)
		serviceDetailRecyclerView?.notifyDataSetChanged()
	}

	/**
	 * Binds the page-1 list to the purposes adapter, with the same ordering need as
	 * initializeSettings.
	 */
	private fun initializeVendors() 
	{
		binding?.detailPurposeRecyclerView?.setAdapter(detailRecyclerView)
		binding?.detailPurposeRecyclerView?.setLayoutManager(LinearLayoutManager(getContext()))
		binding?.detailPurposeRecyclerView?.addItemDecoration(listItemDecoration!!)
		detailRecyclerView?.notifyDataSetChanged()
	}

	/**
	 * Runs everything that needs a ready SDK; the failure callback is empty, so if the SDK is not
	 * ready the content layout is not revealed.
	 */
	fun setData() 
	{
		Usercentrics.isReady({
			binding?.titleTextView?.setTypeface(ResourcesCompat.getFont(binding!!.root.getContext(), R.font.roboto_medium))
			binding?.title2TextView?.setTypeface(ResourcesCompat.getFont(binding!!.root.getContext(), R.font.roboto_medium))
			binding?.imprintTextView?.setText(Usercentrics.instance.getCMPData().settings.labels.imprintLinkText!!)
			binding?.imprintTextView?.setPaintFlags(binding!!.imprintTextView!!.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
			binding?.privacyPolicyTextView?.setText(Usercentrics.instance.getCMPData().settings.labels.privacyPolicyLinkText!!)
			binding?.privacyPolicyTextView?.setPaintFlags(binding!!.privacyPolicyTextView!!.getPaintFlags() or Paint.UNDERLINE_TEXT_FLAG)
			binding?.acceptAllLoadingButtonView?.setButtonText(Usercentrics.instance.getCMPData().settings.tcf2?.buttonsAcceptAllLabel)
			binding?.saveSettingsLoadingButtonView?.setButtonText(Usercentrics.instance.getCMPData().settings.tcf2?.buttonsSaveLabel)
			binding?.denyAllLoadingButtonView?.setButtonText(Usercentrics.instance.getCMPData().settings.tcf2?.buttonsDenyAllLabel)
			binding?.toSettingsLoadingButtonView?.setButtonText(Usercentrics.instance.getCMPData().settings.tcf2?.linksManageSettingsLabel)
			binding?.tabLayoutFeedContentType?.getTabAt(0)?.setText(Usercentrics.instance.getCMPData().settings.tcf2?.linksManageSettingsLabel)
			binding?.tabLayoutFeedContentType?.getTabAt(1)?.setText(Usercentrics.instance.getCMPData().settings.tcf2?.tabsVendorsLabel)
			// Listeners are attached inside the ready callback, so decision buttons cannot fire
			// before the CMP data is available.
			setTabListener()
			setCLickListener()
			binding?.titleTextView?.setText(Usercentrics.instance.getCMPData().settings.tcf2?.firstLayerTitle)
			// Fills the first-layer description with the vendor count, as the page-0 branch of the
			// page listener does.
			Usercentrics.instance.getTCFData { usercentricsTCFData ->
				var firstLayerText: String? = Usercentrics.instance.getCMPData().settings.tcf2?.firstLayerDescription
				if (firstLayerText != null && firstLayerText.contains("%VENDOR_COUNT%")) 
				{
					firstLayerText = firstLayerText.replace("%VENDOR_COUNT%", "" + usercentricsTCFData.thirdPartyCount)
				}
				binding?.descriptionTextView?.setText(firstLayerText)
			}
			// initializeFirstLayer must come first because the other two methods use the adapters
			// and decoration it creates.
			initializeFirstLayer()
			initializeSettings()
			initializeVendors()
			binding?.contentCoordinatorLayout?.setVisibility(View.VISIBLE)
		}, {
		})
	}

	/**
	 * EventBus delivers this on the main thread, as fragment transactions need; any posted list of
	 * consent history entries opens the history sheet.
	 */
	@Subscribe(threadMode = ThreadMode.MAIN)
	fun onMessageEvent(event: List<UsercentricsConsentHistoryEntry>)
	{
		openHistory(event)
	}

	private fun openHistory(event: List<UsercentricsConsentHistoryEntry>)
	{
		val consentHistoryBottomSheetFragment = ConsentHistoryBottomSheetFragmentK(event, Usercentrics.instance.getCMPData().settings)
		// Passes an empty arguments bundle, then shows the history sheet as a child of this
		// fragment.
		consentHistoryBottomSheetFragment.setArguments(Bundle())
		consentHistoryBottomSheetFragment.show(getChildFragmentManager(), consentHistoryBottomSheetFragment.getTag())
	}

	/**
	 * Accepts all services explicitly, then hands the hosting activity and this fragment to
	 * ConsentControllerK.toggleServicesAndVendors.
	 */
	private fun acceptAllServices()
	{
		Usercentrics.instance.acceptAll(UsercentricsConsentType.EXPLICIT)
		ConsentControllerK.toggleServicesAndVendors(unwrap(), this)
	}

	private fun denyAllServices()
	{
		Usercentrics.instance.denyAll(UsercentricsConsentType.EXPLICIT)
		ConsentControllerK.toggleServicesAndVendors(unwrap(), this)
	}

	/**
	 * The TCF accept-all runs inside the ready check and is followed by accepting all non-TCF
	 * services; if the SDK is not ready neither call is made.
	 */
	private fun acceptAllTcf(layer: TCFDecisionUILayer)
	{
		Usercentrics.isReady({
			Usercentrics.instance.acceptAllForTCF(layer, UsercentricsConsentType.EXPLICIT)
			acceptAllServices()
		}, {
		})
	}

	/**
	 * Denies all TCF choices for the given layer, then denies all services.
	 */
	private fun denyAllTcf(layer: TCFDecisionUILayer)
	{
		Usercentrics.instance.denyAllForTCF(layer, UsercentricsConsentType.EXPLICIT)
		denyAllServices()
	}

	/**
	 * Services the user toggled are saved explicitly from allServices; every other service is
	 * saved implicitly with its current status. For example, with consents X, Y and Z and only X
	 * toggled, X goes in the explicit save and Y and Z in the implicit one.
	 */
	private fun acceptSelectedServices(allServices: ArrayList<UserDecision>)
	{
		var setServices = ArrayList<UserDecision>()
		// A service's templateId decides whether it appears in the pending overrides held by
		// ConsentDataHolderK.
		for (service in Usercentrics.instance.getConsents())
		{
			if (!ConsentDataHolderK.updatedServices.containsKey(service.templateId))
			{
				setServices.add(UserDecision(service.templateId, service.status))
			}
		}
		Usercentrics.instance.saveDecisions(allServices, UsercentricsConsentType.EXPLICIT)
		Usercentrics.instance.saveDecisions(setServices, UsercentricsConsentType.IMPLICIT)
		ConsentControllerK.toggleServicesAndVendors(unwrap(), this)
	}

	/**
	 * Each decision combines the pending toggle in ConsentDataHolderK, read from the pair's second
	 * element, with the SDK's current value as the fallback, so untouched items keep their state.
	 */
	private fun acceptSelectedTcf(layer: TCFDecisionUILayer)
	{
		val userDecisionsOnPurposes = java.util.ArrayList<TCFUserDecisionOnPurpose>()
		for (purpose in purposes!!) 
		{
			var consent = false
			var legitimateInterestConsent = false
			// Consent and legitimate interest are looked up in separate maps, so a purpose can
			// carry a toggled consent alongside an untouched legitimate-interest value.
			if (ConsentDataHolderK.updatedPurposes.containsKey(purpose.id)) 
			{
				val pair = ConsentDataHolderK.updatedPurposes.get(purpose.id)
				consent = pair?.second ?: false
			} 
			else 
			{
				consent = purpose.consent ?: false
			}

			if (ConsentDataHolderK.updatedPurposesLegitimateInterest.containsKey(purpose.id)) 
			{
				val pair = ConsentDataHolderK.updatedPurposesLegitimateInterest.get(purpose.id)
				legitimateInterestConsent = pair?.second ?: false
			} 
			else 
			{
				legitimateInterestConsent = purpose.legitimateInterestConsent ?: false
			}
			userDecisionsOnPurposes.add(  TCFUserDecisionOnPurpose(purpose.id, consent, legitimateInterestConsent))
		}

		// A special feature takes its toggled value when one is pending, otherwise its current
		// consent, with null read as false.
		val userDecisionsOnSpecialFeatures = java.util.ArrayList<TCFUserDecisionOnSpecialFeature>()
		for (specialFeature in specialFeatures) 
		{
			if (ConsentDataHolderK.updatedSpecialFeature.containsKey(specialFeature.id)) 
			{
				val pair = ConsentDataHolderK.updatedSpecialFeature.get(specialFeature.id)
				userDecisionsOnSpecialFeatures.add(TCFUserDecisionOnSpecialFeature(specialFeature.id, pair?.second))
			} 
			else 
			{
				userDecisionsOnSpecialFeatures.add(TCFUserDecisionOnSpecialFeature(specialFeature.id, specialFeature.consent ?: false))
			}
		}

		// For vendors, a pending toggle changes only the legitimate-interest value; consent always
		// comes from the vendor's current state.
		val userDecisionsOnVendors = java.util.ArrayList<TCFUserDecisionOnVendor>()
		for (vendor in vendors) 
		{
			if (ConsentDataHolderK.updatedVendors.containsKey(vendor.id)) 
			{
				val pair = ConsentDataHolderK.updatedVendors.get(vendor.id)
				userDecisionsOnVendors.add(TCFUserDecisionOnVendor(vendor.id, vendor.consent ?: false, pair?.second))
			}
			else 
			{
				userDecisionsOnVendors.add(TCFUserDecisionOnVendor(vendor.id, vendor.consent ?: false, vendor.legitimateInterestConsent ?: false))
			}
		}

		// Only services with a pending toggle are collected here; acceptSelectedServices saves the
		// rest implicitly.
		val userDecisionsOnService = java.util.ArrayList<UserDecision>()
		for (service in Usercentrics.instance.getCMPData().services) 
		{
			if (ConsentDataHolderK.updatedServices.containsKey(service.templateId)) 
			{
				val templateId = service.templateId!!
				val pair = ConsentDataHolderK.updatedServices.get(service.templateId)
				userDecisionsOnService.add(UserDecision(templateId, pair?.second ?: false))
			}
		}
		// TCF decisions are saved before the service decisions, so ConsentControllerK is called
		// only after both saves.
		Usercentrics.instance.saveDecisionsForTCF(TCFUserDecisions(userDecisionsOnPurposes, userDecisionsOnSpecialFeatures, userDecisionsOnVendors), layer, listOf(), UsercentricsConsentType.EXPLICIT)
		acceptSelectedServices(userDecisionsOnService)
	}

	/**
	 * Finds the hosting activity from the root view's context; the final cast requires the
	 * fragment to be hosted in an ExtendedAppCompatActivity.
	 */
	private fun unwrap(): Activity 
	{
		var context = binding!!.root.getContext()
		// Walk up the context wrappers until the hosting activity is reached
		while (context !is ExtendedAppCompatActivity && context is ContextWrapper) 
		{
			context = (context as ContextWrapper).getBaseContext()
		}

		return context as ExtendedAppCompatActivity
	}


	// ------------------------------------------------------------------------- //
	// ---------------------------- Adapter -------------------------------- //
	// ------------------------------------------------------------------------- //


	inner class ConsentPagerAdapterK: PagerAdapter()
	{
		
		/**
		 * Returns the page view already present in the layout for positions 0 to 2; positions 0, 1
		 * and 2 map to the first-layer, purpose-detail and service-detail lists.
		 */
		override fun instantiateItem(collection: ViewGroup, position: Int): Any 
		{
			val id = when (position)
			{
				0 -> R.id.purposeRecyclerView
				1 -> R.id.detailPurposeRecyclerView
				2 -> R.id.detailServiceRecyclerView
				else -> 0
			}

			return binding?.root?.findViewById<View>(id)!!
		}

		/**
		 * Fixed at three to match the three ids in instantiateItem.
		 */
		override fun getCount(): Int 
		{
			return 3
		}
		
		/**
		 * instantiateItem returns the view itself as the page key, so an identity check is enough
		 * to match them.
		 */
		override fun isViewFromObject(view: View, `object`: Any): Boolean 
		{
			return view === `object`
		}
	
	}

}
