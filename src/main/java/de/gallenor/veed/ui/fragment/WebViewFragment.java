/*
 * Shows a web page in a dialog and watches the page's navigations for two special URLs. onCreate
 * reads back the arguments written by either factory, and onCreateView uses them to set up the
 * WebView, its client, the close button and the minimum size. A survey-completed URL starts a
 * network call that closes the dialog. An Apple sign-in URL hands its two query tokens to the
 * static callback and then closes the dialog. Only the three-argument factory sets that callback,
 * and onDismiss clears it, so it lasts until the dialog is dismissed.
 */
package de.gallenor.veed.ui.fragment;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.api_clients.ApiClientOAuth;
import de.gallenor.veed.databinding.FragmentWebviewBinding;
import de.gallenor.veed.entities.GeneralApiResponse;
import de.gallenor.veed.ui.helper.keyboard.KeyboardHelper;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class WebViewFragment extends ExtendedDialogFragment {
    private FragmentWebviewBinding binding;
    private String url;
    private boolean hideTitle;
    /**
     * When true, shouldOverrideUrlLoading reports each other navigation as handled, so the WebView
     * does not load it; the one-argument factory sets it true, the three-argument one false.
     */
    private boolean overrideUrlLoading;

    /**
     * Close-button listener that replaces the default dismiss; it is kept in a field so
     * onCreateView can apply it when it was set before the view existed.
     */
    private View.OnClickListener onClickListener;

    /**
     * Static, so one callback is shared by all instances; each three-argument factory call
     * overwrites it and onDismiss sets it to null.
     */
    private static CallBack mCallBack;

    public static WebViewFragment createInstance(String url) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putBoolean("OVERRIDE_URL_LOADING", true);

        fragment.setArguments(args);
        return fragment;
    }

    /**
     * hideTitle also turns on the keyboard helper in onCreateView, and callBack receives the
     * tokens from the Apple sign-in redirect.
     */
    public static WebViewFragment createInstance(String url, boolean hideTitle, CallBack callBack) {
        WebViewFragment fragment = new WebViewFragment();

        Bundle args = new Bundle();
        args.putString("URL", url);
        args.putBoolean("OVERRIDE_URL_LOADING", false);
        args.putBoolean("HIDE_TITLE", hideTitle);
        mCallBack = callBack;

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        url = getArguments().getString("URL");
        // HIDE_TITLE defaults to false because the one-argument factory never writes it.
        hideTitle = getArguments().getBoolean("HIDE_TITLE", false);
        overrideUrlLoading = getArguments().getBoolean("OVERRIDE_URL_LOADING");
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        return new Dialog(getActivity(), getTheme()){
            @Override
            public void onBackPressed(){
                if(binding != null) {
                    if (binding.webView.canGoBack())
                        binding.webView.goBack();
                    else
                        binding.imageButtonClose.performClick();
                }
            }
        };
    }

    @SuppressLint({"SetJavaScriptEnabled", "SourceLockedOrientationActivity"})
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        binding = FragmentWebviewBinding.inflate(getLayoutInflater());

        if(hideTitle){
            binding.titleTextView.setVisibility(View.GONE);
        }

        binding.webView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                if(url.contains("/gamification/survey-completed")){
                    finishSurveyCall();
                    return true;
                }

                // The redirect carries the tokens as query parameters, and getQueryParameter
                // returns null for a missing one; the callback receives accessToken as result and
                // idToken as fullResult.
                if(url.contains("api/app/social-auth/apple/android/login")){
                    Uri uri = Uri.parse(url);
                    String accessToken = uri.getQueryParameter("access_token");
                    String idToken = uri.getQueryParameter("id_token");

                    if (mCallBack != null)
                        mCallBack.success(accessToken, idToken);
                    dismiss();
                    return true;
                }

                // Any other URL ends up here: true leaves it unloaded, false lets the WebView load
                // it in place.
                return overrideUrlLoading;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                binding.loadingProgress.startAnimation();
                binding.loadingProgress.setVisibility(View.VISIBLE);
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // The visibility check keeps stopAnimation from running again when several
                // page-finished events arrive for one load.
                if(binding.loadingProgress.getVisibility() != View.GONE) {
                    binding.loadingProgress.stopAnimation();
                    binding.loadingProgress.setVisibility(View.GONE);
                }

                super.onPageFinished(view, url);
            }
        });

        // Applies the display size as the minimum size; onConfigurationChanged calls this again so
        // that rotation picks up the new display size.
        setMinimumHeight();

        if(hideTitle){
            addKeyboardHelper();
        }

        // Default close action; dismissAllowingStateLoss lets it run even after the host's state
        // has been saved.
        binding.imageButtonClose.setOnClickListener(view -> {
            dismissAllowingStateLoss();
        });

        binding.webView.getSettings().setJavaScriptEnabled(true);
        binding.webView.loadUrl(url);
        binding.webView.getSettings().setLoadWithOverviewMode(true);
        binding.webView.getSettings().setDomStorageEnabled(true);
        binding.webView.getSettings().setUseWideViewPort(true);
        binding.webView.setInitialScale(1);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {

            binding.webView.setForceDarkAllowed(true);
        }


        binding.webView.setVerticalScrollBarEnabled(false);
        binding.webView.setHorizontalScrollBarEnabled(false);
        binding.webView.loadUrl(url);

        // Runs after the default listener, so a listener passed to setCloseButtonClickListener
        // before the view existed replaces the plain dismiss.
        if(onClickListener != null) {
            binding.imageButtonClose.setOnClickListener(onClickListener);
        }

        return binding.getRoot();
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        // Clearing the static callback here means a later instance made with the one-argument
        // factory, which never sets it, cannot call the callback of this dialog.
        mCallBack = null;
        super.onDismiss(dialog);
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        setMinimumHeight();
    }

    private void setMinimumHeight(){
        try {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getActivity() is null once the fragment is detached, and the empty catch then skips
            // the resize without failing; the try covers only reading the metrics, because the
            // posted Runnable runs 200 ms later outside it.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);

            final int height = displayMetrics.heightPixels;
            // Handler() with no arguments binds to the looper of the calling thread, here the main
            // thread, so the Runnable may touch the views.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    binding.fragmentRootLayout.setMinimumHeight(height);
                    binding.linearLayout.setMinimumWidth(displayMetrics.widthPixels);
                }
            }, 200);
        } catch (Exception e) {}
    }

    private void addKeyboardHelper() {
        new KeyboardHelper(getActivity()).setOnKeyboardVisibilityListener(new KeyboardHelper.OnKeyboardVisibilityListener() {

            @Override
            public void onKeyboardVisibilityChanged(boolean keyboardVisible, int keyboardHeight) {
                // Scrolls the page back to its top once the keyboard closes; this listener is
                // installed only when the title is hidden.
                if(!keyboardVisible)
                    binding.webView.scrollTo(0,0);
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setCloseButtonClickListener(View.OnClickListener onClickListener){
        this.onClickListener = onClickListener;
        // If the view already exists the listener takes effect at once; otherwise onCreateView
        // applies it from the field.
        if(binding != null) {
            binding.imageButtonClose.setOnClickListener(onClickListener);
        }
    }

    private void finishSurveyCall(){
        // The result is handled on the main thread: a successful response or any error closes the
        // dialog, while a response whose isSuccess is false leaves it open.
        ApiClientOAuth.getInstance().finishSurvey(116).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<GeneralApiResponse>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(GeneralApiResponse generalApiResponse) {
                if(generalApiResponse.isSuccess())
                    dismissAllowingStateLoss();
            }

            @Override
            public void onError(Throwable e) {
                dismissAllowingStateLoss();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Called only from the Apple sign-in redirect, with the access token and the id token in that
     * order.
     */
    public interface CallBack {
        void success(String result, String fullResult);
    }
}
