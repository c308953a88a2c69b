/*
 * Tests today's digest, reached from the last card of the home feed. digestCard scrolls the feed
 * to its last item and waits until that card's texts start with "Content digest". The test taps
 * the card and pages with previous and next, checking the counter each time. It then opens the
 * full article and reuses ArticlesTest's helpers to scroll it and confirm it is marked read. Going
 * back checks the page's Read label and the card's count rising from 0 to 1 of 5. A second test
 * checks a late-December date format.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import java.util.concurrent.TimeUnit;
import kotlinx.datetime.LocalDateTime;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.valdano.app.activity.AppActivity;
import org.valdano.app.utils.extensions.DateExtKt;

/** Today's digest from the home feed's card: paging, Read full, and the read count on the card. */
public class ContentDigestTest extends AppTest {

	/** Swipes the home feed to its last card, the digest, and returns it. */
	private static View digestCard(AppActivity activity) {
		RecyclerView cards = activity.findViewById(R.id.recyclerview);
		// A one-element array lets the lambda hand the card out, since captured locals must be
		// effectively final.
		View[] card = new View[1];
		waitFor(() -> {
			// While the adapter is empty, last is -1, and the holder lookup is skipped so the poll
			// simply retries.
			int last = cards.getAdapter().getItemCount() - 1;
			cards.scrollToPosition(last);
			RecyclerView.ViewHolder holder = last < 0 ? null : cards.findViewHolderForAdapterPosition(last);
			card[0] = holder == null ? null : holder.itemView;
			return card[0] != null && shownTexts(card[0]).startsWith("Content digest\n");
		});
		return card[0];
	}

	private static String counter(AppActivity activity) {
		return ((TextView) activity.findViewById(R.id.tvCounter)).getText().toString();
	}

	/** The digest page showing the title. */
	private static View page(AppActivity activity, String title) {
		ViewPager pages = activity.findViewById(R.id.vpArticles);
		// A ViewPager's children are only the pages it currently holds, not in page order, so
		// pages are matched by title. A title with no page throws AssertionError.
		for (int i = 0; i < pages.getChildCount(); i++) {
			View page = pages.getChildAt(i);
			if (title.contentEquals(((TextView) page.findViewById(R.id.tvTitle)).getText())) return page;
		}
		throw new AssertionError("no page for " + title);
	}

	private static void tap(AppActivity activity, String title, int half, String counter) {
		page(activity, title).findViewById(half).performClick();
		// Waiting for the expected counter confirms that the tap was handled. It also works when
		// the counter should stay the same.
		waitFor(() -> counter.equals(counter(activity)));
	}

	@Test
	public void digestFromTheHomeCardPagesThroughOpensTheFullArticleAndCountsItRead() {
		AppActivity activity = launchLoggedIn();
		View card = digestCard(activity);
		assertTrue(shownTexts(card).endsWith("0 of 5 articles read\n"));
		card.performClick();
		waitFor(() -> "1/5".equals(counter(activity)));
		assertEquals(R.id.contentDigestFragment, appNavController(activity).getCurrentDestination().getId());
		assertTrue(((TextView) activity.findViewById(R.id.tvTitle)).getText().toString().startsWith("Your digest for "));

		// On the first page, previous keeps 1/5 and next gives 2/5. That page is "Why books
		// matter", whose previous button returns to 1/5.
		tap(activity, "The long walk for water", R.id.btnPrevious, "1/5");
		tap(activity, "The long walk for water", R.id.btnNext, "2/5");
		tap(activity, "Why books matter", R.id.btnPrevious, "1/5");
		tap(activity, "The long walk for water", R.id.btnNext, "2/5");

		// The expand button opens the current page's full article, "Why books matter" at 2/5,
		// whose link the WebView must load.
		activity.findViewById(R.id.btnExpand).performClick();
		waitFor(() -> appNavController(activity).getCurrentDestination().getId() == R.id.articleDetailsFragment);
		WebView article = activity.findViewById(R.id.webView);
		waitFor(() -> "https://news.example/articles/why-books".equals(shadowOf(article).getLastLoadedUrl()));
		// Scrolling 90 percent of the article is enough for ArticlesTest.markedRead to confirm
		// that article 3 was marked read.
		ArticlesTest.scrollPage(article, 0.9);
		assertTrue(ArticlesTest.markedRead(3));

		activity.onBackPressed();
		waitFor(() -> "2/5".equals(counter(activity)));
		// The completed label reads as a check mark, U+2713, followed by "Read".
		assertEquals("\u2713Read", ((TextView) page(activity, "Why books matter").findViewById(R.id.tvCompleted)).getText().toString());
		activity.onBackPressed();
		// 600 ms of looper time lets the back navigation finish before the feed's last card is
		// searched again.
		ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
		waitFor(() -> shownTexts(digestCard(activity)).endsWith("1 of 5 articles read\n"));
	}

	@Test
	public void aDateInTheLastDaysOfTheYearShowsItsOwnYear() {
		// Late December is where a week-based year pattern would print the following year; the
		// expected string keeps the calendar year 2024.
		assertEquals("Dec 30, 2024", DateExtKt.toDateString(new LocalDateTime(2024, 12, 30, 12, 0, 0, 0), RuntimeEnvironment.getApplication()));
	}
}
