/*
 * Builds the feed's content-type pages, of which there are at most three, and shows them as child
 * fragments of a parent fragment. setContentSource turns one content source into a list of pager
 * items. setPagerItems then creates one FeedPagerFragment per item and swaps each into one of
 * three fixed frame layouts, using a single transaction that it commits at once. removeOldData
 * runs a second transaction that drops fragments whose tags belonged to the previous set and are
 * not reused. Page titles depend on the content type that setContentSource last stored, and the
 * default titles read live counts from NavigationFeedActivity.
 */
package de.gallenor.veed.ui.adapter.c_main.newsfeed;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import de.gallenor.veed.R;
import de.gallenor.veed.core.AppController;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.entities.newsfeed.ContentTypePagerItem;
import de.gallenor.veed.ui.activity.NavigationFeedActivity;
import de.gallenor.veed.ui.fragment.feed.DiscussionFeedPagerFragment;
import de.gallenor.veed.ui.fragment.feed.FeedPagerFragment;
import de.gallenor.veed.ui.helper.newsfeed.FeedPagerType;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentSource;
import de.gallenor.veed.ui.helper.newsfeed.NewsfeedContentType;

import java.util.ArrayList;
import java.util.HashSet;

/**
 * Pager adapter that handles the {@link de.gallenor.veed.ui.fragment.feed.FeedPagerFragment}'s.
 */
public class NewsfeedContentTypePagerAdapter extends PagerAdapter
{
	private final Fragment parentFragment;
	private final Context context;
	/**
	 * Parallel to pagerItems by index. Each setPagerItems call rebuilds it, and
	 * getCurrentDiscussionFragment and setLoadingStatus read it.
	 */
	ArrayList<FeedPagerFragment> currentPagerFragments = new ArrayList<>();
	ArrayList<ContentTypePagerItem> pagerItems = new ArrayList<>();
	/**
	 * Tags of the fragments added by the latest setPagerItems call. They are kept so removeOldData
	 * can spare fragments whose tags carry over to the new set.
	 */
	private final HashSet<String> currentFragmentTags = new HashSet<>();
	/**
	 * Tags from the previous set, collected at the start of setPagerItems and emptied again at the
	 * end of removeOldData.
	 */
	private final HashSet<String> oldFragmentTags = new HashSet<>();
	/**
	 * Null until setContentSource runs with a non-null source. While it is null, getPageTitle
	 * falls back to the default titles.
	 */
	NewsfeedContentType contentType;

	public NewsfeedContentTypePagerAdapter(Context context, Fragment parentFragment)
	{
		this.parentFragment = parentFragment;
		this.context = context;
	}


	/**
	 * instantiates an item at a specific position by returning the frame layout that belongs to it.
	 *
	 * @param container container of the pager
	 * @param position position of the pager
	 * @return frame layout view for the given position
	 */
	@Override
	public @NonNull Object instantiateItem(@NonNull ViewGroup container, int position)
	{
		// The page is not inflated here. The adapter returns one of three frame layouts that
		// already exist in the activity, so the context must be a NavigationFeedActivity. Any
		// position other than 0, 1 or 2 keeps the id at 0.
		int frameLayoutId = 0;
		switch(position)
		{
			case 0:
				frameLayoutId = R.id.frameLayoutContent1;
				break;
			case 1:
				frameLayoutId = R.id.frameLayoutContent2;
				break;
			case 2:
				frameLayoutId = R.id.frameLayoutContent3;
				break;
		}
		return ((NavigationFeedActivity) context).findViewById(frameLayoutId);
	}

	/**
	 * this function returns the count of pagerItems (which is the count of fragments)
	 *
	 * @return returns the count of pagerItems
	 */
	public int getCount()
	{
		return pagerItems.size();
	}

	/**
	 * clears the views
	 *
	 * @param container container for children
	 * @param position position of container in view
	 * @param object need object: removes all views instead of this one view
	 */
	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object)
	{
		// Ignores the position and object and removes every child of the container.
		container.removeAllViews();
	}

	/**
	 * This function gets the pagetitle string by position
	 *
	 * @param position position of selected page
	 * @return page title string
	 */
	public CharSequence getPageTitle(int position)
	{
		// Only MY_DOCUMENTS, MY_DISCUSSIONS and MY_FLASH_CARDS have their own titles. Null and
		// every other type use the default titles, which match the course order of discussion,
		// documents and flash cards.
		if(contentType == null)
			return getDefaultPageTitles(position);

		switch(contentType)
		{
			case MY_DOCUMENTS:
				return getMyDocumentsPageTitles(position);
			case MY_DISCUSSIONS:
				return getMyDiscussionPageTitles(position);
			case MY_FLASH_CARDS:
				return getMyFlashcardsPageTitles(position);
		}

		return getDefaultPageTitles(position);
	}

	public void setPagerItems(ArrayList<ContentTypePagerItem> pagerItems)
	{
		// Keeps the caller's list itself rather than a copy, so getCount tracks that list.
		this.pagerItems = pagerItems;

		// This must run before the clear on the next line, or removeOldData would have no record
		// of the fragments it has to remove.
		oldFragmentTags.addAll(currentFragmentTags);

		currentFragmentTags.clear();
		currentPagerFragments.clear();

		for(ContentTypePagerItem contentTypePagerItem : pagerItems)
			currentPagerFragments.add(FeedPagerFragment.createInstance(contentTypePagerItem.getPagerType(), contentTypePagerItem.getContentSource(), false));

		FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.setCustomAnimations(R.anim.slide_left_in, R.anim.slide_right_out);

		int index = 0;
		for(FeedPagerFragment currentPagerFragment : currentPagerFragments)
		{
			// The tag is the content type's string form followed by the source id. Items that
			// share one source, such as the three course pages, therefore get the same tag, and
			// the HashSet keeps it once.
			String fragmentTag = pagerItems.get(index).getContentSource().getNewsfeedContentType() + "" + pagerItems.get(index).getContentSource().getContentSourceId();
			currentFragmentTags.add(fragmentTag);

			// getContentFrameLayoutByIndex has only three frames. Item 0 goes to the first frame,
			// item 1 to the second and item 2 to the third.
			transaction.replace(getContentFrameLayoutByIndex(index), currentPagerFragment, fragmentTag);
			index++;
		}

		// Committing now, rather than asynchronously, means the new fragments are attached before
		// notifyDataSetChanged and removeOldData run. The state-loss variant lets the commit
		// proceed even after the parent's state has been saved.
		transaction.commitNowAllowingStateLoss();

		notifyDataSetChanged();

		// This runs after the replace, so fragments still in use are never removed. Only leftovers
		// that are old and no longer current are removed.
		removeOldData();
	}

	public void setContentSource(NewsfeedContentSource newsfeedContentSource)
	{
		// A null source changes nothing: the content type, the pages and the fragments all stay as
		// they were.
		if(newsfeedContentSource == null)
			return;

		// The type is stored before the pages are built, so that getPageTitle during the refresh
		// already uses the matching title set.
		contentType = newsfeedContentSource.getNewsfeedContentType();
		Bundle params = new Bundle();
		ArrayList<ContentTypePagerItem> contentTypes = new ArrayList<>();
		// Each case fixes how many pages there are and in what order. MY_DOCUMENTS, for example,
		// yields two DOCUMENTS pages, own documents first and followed second, and
		// getMyDocumentsPageTitles labels them my_uploads and followed_documents. A type without a
		// case yields an empty list, which removes every page.
		switch(newsfeedContentSource.getNewsfeedContentType())
		{
			case GENERAL:
				contentTypes.add(new ContentTypePagerItem(newsfeedContentSource, FeedPagerType.DISCUSSION));
				break;
			case GROUP_DISCUSSION:
				contentTypes.add(new ContentTypePagerItem(newsfeedContentSource, FeedPagerType.DISCUSSION));

				// The Bundle values are all strings, so the numeric source id is converted with
				// String.valueOf.
				params.putString("group_name", newsfeedContentSource.getContentSourceName());
				params.putString("group_id", String.valueOf(newsfeedContentSource.getContentSourceId()));
				params.putString("source", "newsfeed");
				AppController.getInstance().logFirebaseEvent(context, "view_group", params);
				break;
			case MY_DISCUSSIONS:
				// The three sources differ only in type, one each for questions, answers and
				// favoured questions. Their order must match getMyDiscussionPageTitles, which is
				// my_posts, my_answers and then followed_posts.
				contentTypes.add(new ContentTypePagerItem(new NewsfeedContentSource(-1, context.getString(R.string.my_posts), -1, NewsfeedContentType.MY_QUESTIONS, true), FeedPagerType.DISCUSSION));
				contentTypes.add(new ContentTypePagerItem(new NewsfeedContentSource(-1, context.getString(R.string.my_posts), -1, NewsfeedContentType.MY_ANSWERS, true), FeedPagerType.DISCUSSION));
				contentTypes.add(new ContentTypePagerItem(new NewsfeedContentSource(-1, context.getString(R.string.my_posts), -1, NewsfeedContentType.MY_FAVOURED_QUESTIONS, true), FeedPagerType.DISCUSSION));
				break;
			case MY_DOCUMENTS:
				contentTypes.add(new ContentTypePagerItem(new NewsfeedContentSource(-1, context.getString(R.string.my_documents), -1, NewsfeedContentType.MY_DOCUMENTS, true), FeedPagerType.DOCUMENTS));
				contentTypes.add(new ContentTypePagerItem(new NewsfeedContentSource(-1, context.getString(R.string.followed_documents), -1, NewsfeedContentType.MY_FOLLOWED_DOCUMENTS, true), FeedPagerType.DOCUMENTS));
				break;
			case MY_FOLLOWED_DOCUMENTS:
				contentTypes.add(new ContentTypePagerItem(new NewsfeedContentSource(-1, context.getString(R.string.followed_documents), -1, NewsfeedContentType.MY_FOLLOWED_DOCUMENTS, true), FeedPagerType.DOCUMENTS));
				break;
			case MY_FOLLOWED_FLASH_CARDS:
				contentTypes.add(new ContentTypePagerItem(new NewsfeedContentSource(-1, context.getString(R.string.followed_flash_cards), -1, NewsfeedContentType.MY_FOLLOWED_FLASH_CARDS, true), FeedPagerType.FLASHCARDS));
				break;
			case MY_FOLLOWED_USERS:
				contentTypes.add(new ContentTypePagerItem(newsfeedContentSource, FeedPagerType.USERS));
				break;
			case MY_FLASH_CARDS:
				contentTypes.add(new ContentTypePagerItem(new NewsfeedContentSource(-1, context.getString(R.string.my_flash_cards), -1, NewsfeedContentType.MY_FLASH_CARDS, true), FeedPagerType.FLASHCARDS));
				contentTypes.add(new ContentTypePagerItem(new NewsfeedContentSource(-1, context.getString(R.string.followed_flash_cards), -1, NewsfeedContentType.MY_FOLLOWED_FLASH_CARDS, true), FeedPagerType.FLASHCARDS));
				break;
			case COURSE_DOCUMENTS:
			case COURSE_DISCUSSION:
			case COURSE_FLASH_CARDS:
				// Every course type, whichever tab it came from, opens the same three pages in the
				// order discussion, documents, flash cards.
				contentTypes.add(new ContentTypePagerItem(newsfeedContentSource, FeedPagerType.DISCUSSION));
				contentTypes.add(new ContentTypePagerItem(newsfeedContentSource, FeedPagerType.DOCUMENTS));
				contentTypes.add(new ContentTypePagerItem(newsfeedContentSource, FeedPagerType.FLASHCARDS));

				params.putString("course_name", newsfeedContentSource.getContentSourceName());
				params.putString("course_id", String.valueOf(newsfeedContentSource.getContentSourceId()));
				params.putString("source", "newsfeed");
				AppController.getInstance().logFirebaseEvent(context, "view_course", params);
				break;
			default:
				break;
		}

		setPagerItems(contentTypes);
	}

	private void removeOldData()
	{
		FragmentManager fragmentManager = parentFragment.getChildFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		// Checks the tags of every fragment the child manager holds, not only the ones this
		// adapter added, but removes only fragments whose tag is in the old set and not in the
		// current one.
		for(Fragment fragment : fragmentManager.getFragments())
		{
			if(oldFragmentTags.contains(fragment.getTag()) && !currentFragmentTags.contains(fragment.getTag()))
				transaction.remove(fragment);
		}

		transaction.commitNowAllowingStateLoss();

		oldFragmentTags.clear();
	}

	/**
	 * Function returns the current DiscussionFragment,
	 * has to return null if there is no DiscussionFragment
	 *
	 * @return discussionFragment
	 */
	public DiscussionFeedPagerFragment getCurrentDiscussionFragment()
	{
		// Returns the first discussion fragment in page order, or null if none of the current
		// fragments is one.
		for(FeedPagerFragment feedPagerFragment : currentPagerFragments)
		{
			if(feedPagerFragment instanceof  DiscussionFeedPagerFragment)
				return (DiscussionFeedPagerFragment) feedPagerFragment;
		}

		return null;
	}

	/**
	 * This function returns the page title strings by position, with the current document and flash card counts if known
	 *
	 * @param position page position
	 * @return CharSequence of page title strings
	 */
	private CharSequence getDefaultPageTitles(int position)
	{
		// A count of -1 means the count is unknown, and the tab then shows the title without a
		// number. For example, a documentCount of 0 is greater than -1, so page 1 shows the title
		// with the formatted count 0.
		int documentCount = ((NavigationFeedActivity) context).getCurrentDocumentFeedDocumentCount();
		int flashCardsCount = ((NavigationFeedActivity) context).getCurrentFlashCardsFeedCardsCount();

		switch(position)
		{
			case 1:
				if(documentCount > -1)
					return context.getString(R.string.documents_tab_title_with_document_count, Utils.formatNumber(documentCount));

				return context.getString(R.string.documents_tab_title);
			case 2:
				if(flashCardsCount > -1)
					return context.getString(R.string.flash_cards_tab_title_with_count, Utils.formatNumber(flashCardsCount));

				return context.getString(R.string.flash_cards_tab_title);
			case 3:
				return context.getString(R.string.followed_users);
			case 0:
			default:
				return context.getString(R.string.discussions_tab_title);
		}
	}

	private CharSequence getMyDiscussionPageTitles(int position)
	{
		switch(position)
		{
			case 1:
				return context.getString(R.string.my_answers);
			case 2:
				return context.getString(R.string.followed_posts);
			case 0:
			default:
				return context.getString(R.string.my_posts);
		}
	}

	private CharSequence getMyDocumentsPageTitles(int position)
	{
		switch(position)
		{
			case 1:
				return context.getString(R.string.followed_documents);
			case 0:
			default:
				return context.getString(R.string.my_uploads);
		}
	}

	private CharSequence getMyFlashcardsPageTitles(int position)
	{
		switch(position)
		{
			case 1:
				return context.getString(R.string.followed_flash_cards);
			case 0:
			default:
				return context.getString(R.string.my_flash_cards);
		}
	}

	private int getContentFrameLayoutByIndex(int index)
	{
		switch(index)
		{
			case 0:
				return R.id.frameLayoutContent1;
			case 1:
				return R.id.frameLayoutContent2;
			case 2:
				return R.id.frameLayoutContent3;
			default:
				// An index of three or more has no frame and returns 0.
				return 0;
		}
	}

	public void setLoadingStatus(Boolean isLoading)
	{
		// Sends the same loading flag to every current page.
		for(FeedPagerFragment feedPagerFragment : currentPagerFragments)
			feedPagerFragment.setLoadingFragmentStatus(isLoading);
	}

	@Override
	public boolean isViewFromObject(@NonNull View v, @NonNull Object o)
	{
		// instantiateItem returns the page's view itself, so a page's key and its view are the
		// same object.
		return v == o;
	}
}
