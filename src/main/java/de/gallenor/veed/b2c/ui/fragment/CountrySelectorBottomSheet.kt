/*
 * Bottom sheet that loads the allowed subscription countries from the API and lists them.
 * onCreateView inflates the layout, wires the custom sheet to this dialog and its list, and starts
 * the request. The reply arrives on the main thread and either builds the adapter or closes the
 * sheet. The request's Disposable is kept in a field so that onDestroyView can cancel it.
 */
package de.gallenor.veed.b2c.ui.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import de.gallenor.veed.api_clients.ApiClientOAuthK
import de.gallenor.veed.b2c.databinding.FragmentSubscriptionCountriesBottomSheetBinding
import de.gallenor.veed.b2c.ui.adapter.CountriesAdapter
import de.gallenor.veed.entities.b2c.AllowedSuscriptionCountries
import de.gallenor.veed.ui.fragment.BottomSheetDialogFragmentK
import de.gallenor.veed.ui.helper.NpaLinearLayoutManager

import io.reactivex.Observer
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import org.greenrobot.eventbus.EventBus

class CountrySelectorBottomSheet : BottomSheetDialogFragmentK()
{
    private var binding: FragmentSubscriptionCountriesBottomSheetBinding? = null
    private var countriesAdapter: CountriesAdapter? = null
    /**
     * Set in onSubscribe and disposed in onDestroyView, so a reply arriving after the view is gone
     * is not delivered to setupView.
     */
    private var countriesDisposable: Disposable? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
    {
        super.onCreateView(inflater, container, savedInstanceState)

        binding = FragmentSubscriptionCountriesBottomSheetBinding.inflate(layoutInflater)

        binding?.customBottomSheet?.setDialogFragment(this)
        // The !! holds here because the binding was inflated just above, so its list view exists.
        binding?.customBottomSheet?.setRecyclerView(binding?.recyclerViewOptions!!)
        getCountries()

        return binding?.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?)
    {
        super.onViewCreated(view, savedInstanceState)

        binding?.imageViewBackButton?.setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView()
    {
        countriesDisposable?.dispose()
        countriesDisposable = null
        super.onDestroyView()
    }

    override fun onDestroy()
    {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun setupView(countries: AllowedSuscriptionCountries) {
        // Only called from onNext after a non-null check on countries, so the !! holds on that
        // path.
        countriesAdapter = CountriesAdapter(countries.countries!!)
        binding!!.recyclerViewOptions.layoutManager = NpaLinearLayoutManager(context)
        binding!!.recyclerViewOptions.adapter = countriesAdapter
    }

    private fun getCountries()
    {
        ApiClientOAuthK.getAllowedCountries()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(object : Observer<AllowedSuscriptionCountries> {
                    override fun onSubscribe(d: Disposable) { countriesDisposable = d }
                    override fun onNext(t: AllowedSuscriptionCountries)
                    {
                        // A reply with no country list closes the sheet instead of showing an
                        // empty list.
                        if(t.countries != null)
                            setupView(t)
                        else
                            dismiss()
                    }
                    override fun onError(e: Throwable) {}
                    override fun onComplete() {}
                })
    }
}
