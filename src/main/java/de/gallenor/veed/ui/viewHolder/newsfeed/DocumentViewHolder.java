/*
 * Binds one document card in a feed list: the name, a preview image or a virus notice, the header,
 * counts, voting and favoring views, and click behavior that depends on the feed content type. For
 * the two personal content types, the card joins a multi-select flow kept in the AppDataHolder
 * singleton. There, taps and long presses toggle a selection keyed by the document, and share
 * events go out on the default EventBus with a web link built from the file name and id. Other
 * content types just open the document detail screen. Opening the detail screen is debounced by a
 * flag that a delayed handler clears.
 */
package de.gallenor.veed.ui.viewHolder.newsfeed;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Animatable;
import android.os.Handler;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.google.android.material.snackbar.Snackbar;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppDataHolder;
import de.gallenor.veed.core.Backstack;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewholderDocumentItemBinding;
import de.gallenor.veed.entities.ShareItem;
import de.gallenor.veed.entities.backstack.BackStackItem;
import de.gallenor.veed.entities.document.Document;
import de.gallenor.veed.entities.eventbus.MessageEvent;
import de.gallenor.veed.ui.activity.ExtendedAppCompatActivity;
import de.gallenor.veed.ui.activity.c_main.DocumentDetailActivityK;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class DocumentViewHolder extends RecyclerView.ViewHolder {

    /**
     * Set while a detail screen is being opened and cleared 500 ms later, so rapid repeat taps
     * start only one activity.
     */
    boolean openDocumentInProgress = false;
    private ViewholderDocumentItemBinding binding;
    private Context context;

    public DocumentViewHolder(@NonNull View itemView)
    {
        super(itemView);

        binding = ViewholderDocumentItemBinding.bind(itemView);
        this.context = itemView.getContext();

        binding.documentHeader.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    public void setContent(Document document, NewsfeedContentType contentType)
    {
        binding.textViewDocumentName.setText(document.getFileName());

        // Infected documents never load a preview; the virus frame takes the drawee view's place.
        if (document.isInfected()) {
            showHasVirusPreview();
        } else {
            // Both visibilities are reset here because a recycled holder may last have shown an
            // infected document.
            binding.frameLayoutVirusDetected.setVisibility(View.GONE);
            binding.draweeViewDocumentPreview.setVisibility(View.VISIBLE);

            BaseControllerListener<Object> controllerListener = new BaseControllerListener<Object>()
            {
                @Override
                public void onFailure(String id, Throwable throwable) {
                    super.onFailure(id, throwable);
                    // A failed load swaps in the no-preview placeholder image.
                    showNoPreview(true);
                }

                @Override
                public void onFinalImageSet(String id, final Object imageInfo, Animatable animatable)
                {
                    // The white background is applied only once the final image arrives, not while
                    // it is loading.
                    binding.draweeViewDocumentPreview.setBackgroundColor(ContextCompat.getColor(context, android.R.color.white));
                }
            };
            AbstractDraweeController draweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(document.getPreviewLink())
                    .setControllerListener(controllerListener)
                    .build();
            binding.draweeViewDocumentPreview.setController(draweeController);

        }

        binding.documentHeader.setData(document, contentType);

        binding.textViewQuestionCount.setText(Utils.formatNumber(document.getQuestionCount()));
        binding.textViewDownloadCount.setText(Utils.formatNumber(document.getDownloadsCount()));
        binding.customVotingComponent.setContent(document, null);
        binding.customFavoringView.setContent(document, false);

        // Only these two content types get selection highlighting, the sharing tap and long-press
        // actions, and the separate detail link; every other type opens the detail screen on a
        // tap.
        boolean isPersonalContent = contentType.equals(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_DOCUMENTS)
                || contentType.equals(NewsfeedContentType.MY_STUDYDRIVE_CONTENT_MY_FOLLOWED_DOCUMENTS);
        if(isPersonalContent) {
            //highlight document if selected for multi select
            if (AppDataHolder.getInstance().containsViewHolder(document.getKeyForMultiSelection())) {
                binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_200));
            } else {
                binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface));
            }

            //make wrapper card more transparent if document contains virus
            if(document.isInfected()) {
                // Example: an infected personal document is drawn at 65% opacity; alpha is set
                // back to 1 otherwise, so a recycled card does not stay faded.
                binding.cardViewWrapper.setAlpha(0.65f);
            }
            else {
                binding.cardViewWrapper.setAlpha(1f);
            }

            binding.customFavoringView.toggleDisabled(true);

            binding.openDetailedViewTextView.setVisibility(View.VISIBLE);

            binding.openDetailedViewTextView.setOnClickListener(view -> {
                // In personal feeds the detail screen opens only through this text link, because
                // taps on the card are used for sharing and selection.
                openDocumentViewHolder(document.getFileId(), document.getFileName(), document.isInfected());
            });
            binding.cardViewWrapper.setOnClickListener(view -> {
                // Infected documents cannot be shared or selected; the snackbar call casts the
                // item view's context, so the host has to be an ExtendedAppCompatActivity.
                if(document.isInfected()) {
                    ((ExtendedAppCompatActivity) itemView.getContext()).showSnackBar(context.getResources().getString(R.string.my_studydrive_content_document_not_shareable_error), Snackbar.LENGTH_SHORT);
                }
                else {
                    clickHandler(document);
                }
            });
            binding.cardViewWrapper.setOnLongClickListener(v1 -> {
                if(document.isInfected()) {
                    ((ExtendedAppCompatActivity) itemView.getContext()).showSnackBar(context.getResources().getString(R.string.my_studydrive_content_document_not_shareable_error), Snackbar.LENGTH_SHORT);
                }
                else {
                    longClickHandler(document);
                }
                // Returning true consumes the long press, so the card's click listener does not
                // also fire.
                return true;
            });
        }
        else {
            binding.openDetailedViewTextView.setVisibility(View.GONE);

            binding.cardViewWrapper.setOnClickListener(view -> {
                openDocumentViewHolder(document.getFileId(), document.getFileName(), document.isInfected());
            });
        }
    }

    private void showNoPreview(Boolean noParseResponse) {
        if (noParseResponse) {
            binding.draweeViewDocumentPreview.setImageResource(R.drawable.ic_no_preview);
        }
    }

    private void showHasVirusPreview() {
        binding.draweeViewDocumentPreview.setVisibility(View.GONE);
        binding.frameLayoutVirusDetected.setVisibility(View.VISIBLE);
    }

    public void openDocumentViewHolder(int contentId, String contentName, Boolean virusDetected) {
        // A second call within 500 ms of the last open returns without doing anything.
        if(openDocumentInProgress)
            return;

        openDocumentInProgress = true;
        Intent intent = new Intent(context, DocumentDetailActivityK.class);
        intent.putExtra("content_source_id", contentId);
        intent.putExtra("content_source_name", contentName);
        intent.putExtra("virus_detected", virusDetected);

        // The detail screen is pushed onto the app back stack, keyed by the content id and name,
        // before the activity starts.
        Backstack.getInstance().addToBackStack(new BackStackItem(
                contentId,
                "",
                contentName,
                DocumentDetailActivityK.class,
                null));
        context.startActivity(intent);

        // The Handler is created here on the calling thread's looper; the flag is cleared after
        // the delay whether or not the activity actually opened.
        new Handler().postDelayed(() -> {
            openDocumentInProgress = false;
        }, 500);
    }

    private String buildLink(Document document) {
        // The path piece is the file name lower-cased with the default locale, with only spaces
        // turned into hyphens. For example, "Exam Notes 2.pdf" with id 42 gives
        // "exam-notes-2.pdf/42" after the language segment.
        String documentName = document.getFileName().toLowerCase();
        String link = documentName.replace(" ", "-");
        String finalLink;
        // A German device language gets the German path segment; every other language uses the
        // English one.
        if (Locale.getDefault().getLanguage().equals("de")) {
            finalLink = "https://www.docshare.example/de/doc/" + link + "/" + document.getFileId();
        }
        else {
            finalLink = "https://www.docshare.example/en/doc/" + link + "/" + document.getFileId();
        }
        return finalLink;
    }

    public void clickHandler(Document document) {
        // While multi-select mode is on, a tap acts like a long press and toggles the selection
        // instead of sharing.
        if(AppDataHolder.getInstance().multiSelectEnabled()) {
            longClickHandler(document);
        }
        else {
            final String title = document.getFileName();
            // A single share posts the document's title and link as a MessageEvent for the
            // subscriber that shares it.
            final String link = buildLink(document);

            //notify share fragment
            EventBus.getDefault().post(new MessageEvent("SHARE_MY_STD_CONTENT", title, link, ShareItem.ShareItemType.DOCUMENT));
        }
    }

    public void longClickHandler(Document document) {
        // Toggles the selection. A selected key is removed and the card goes back to the surface
        // color; an unselected key is added with a share item, and the card turns blue. Either
        // way, an update event is posted afterwards.
        if(AppDataHolder.getInstance().containsViewHolder(document.getKeyForMultiSelection())) {
            binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.surface));
            AppDataHolder.getInstance().removeSelection(document.getKeyForMultiSelection());
        }
        else {
            binding.cardViewWrapper.setCardBackgroundColor(ContextCompat.getColor(context, R.color.blue_200));
            AppDataHolder.getInstance().addSelection(
                document.getKeyForMultiSelection(),
                new ShareItem(
                    document.getFileName(),
                    buildLink(document),
                    ShareItem.ShareItemType.DOCUMENT));
        }
        //notify share fragment
        EventBus.getDefault().post(new MessageEvent("SHARE_MY_STD_CONTENT_MULTI_SELECT_UPDATE"));
    }
}
