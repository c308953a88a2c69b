/*
 * Covers the articles tab, article lists, search and the article screen by clicking shown text and
 * reading the nav destination. It also checks the requests the shared server records, as strings
 * such as "GET /v1/content/trending?offset=0&limit=5". row() and click() find views by list
 * position or by visible text. The requested() overloads match recorded requests either exactly or
 * by query parameters in any order. scrollPage() puts a proxy in front of the WebView's provider
 * so that the page reports a content height and can be scrolled far enough to count as read.
 */
package org.valdano.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import apistub.ApiServer;
import java.io.File;
import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;
import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.valdano.app.activity.AppActivity;

/** The articles tab, article lists, article search and reading an article, against the API server stand-in. */
public class ArticlesTest extends AppTest {

	static View root(AppActivity activity) {
		return activity.getWindow().getDecorView();
	}

	private AppActivity openArticlesTab() {
		AppActivity activity = launchLoggedIn();
		activity.findViewById(R.id.articlesFragment).performClick();
		// The featured article's title is the sign that the tab's first load finished.
		waitFor(() -> shownTexts(root(activity)).contains("The long walk for water"));
		return activity;
	}

	/** Scrolls the tab's list to the row at the position and returns it. */
	private static View row(AppActivity activity, int position) {
		// Row positions in this tab: 0 is the featured article, 1 is the trending row titled
		// "Popular", and 2 to 4 are the cause rows.
		RecyclerView list = activity.findViewById(R.id.contentRecyclerView);
		list.scrollToPosition(position);
		// scrollToPosition only asks for a layout, and findViewHolderForAdapterPosition returns
		// null until the row is laid out, so the code waits for the holder before reading it.
		waitFor(() -> list.findViewHolderForAdapterPosition(position) != null);
		return list.findViewHolderForAdapterPosition(position).itemView;
	}

	/** Clicks the shown text, or the nearest clickable view around it. */
	static void click(View root, String text) {
		View view = withText(root, text);
		// When the text is missing, the failure lists every shown text to make the mismatch easy
		// to see.
		if (view == null) throw new AssertionError("not shown: " + text + " in\n" + shownTexts(root));
		while (!view.isClickable()) view = (View) view.getParent();
		view.performClick();
		idle();
	}

	private static void back(AppActivity activity) {
		activity.onBackPressed();
		idle();
	}

	private static boolean requested(String request) {
		// Exact match of method, path and query, so parameter order matters here; the varargs
		// overload ignores order.
		return server.requests().contains(request);
	}

	/** Whether a GET of the path had all the query parameters, in any order. */
	private static boolean requested(String path, String... params) {
		// Both ends of the query get an '&' so each parameter must match a whole pair. For "GET
		// /v1/search?types=content&q=water" the padded query is "&types=content&q=water&". It
		// contains "&q=water&" but not "&q=wa&", so a search for "wa" is not mistaken for "water".
		return server.requests().stream().anyMatch(r -> r.startsWith("GET " + path + "?")
				&& java.util.Arrays.stream(params).allMatch(p -> ("&" + r.substring(r.indexOf('?') + 1) + "&").contains("&" + p + "&")));
	}

	/** Types into the search field, then lets the given time pass. */
	private static void type(AppActivity activity, String text, long millis) {
		((EditText) activity.findViewById(R.id.searchText)).setText(text);
		// The text is set at once, and then the main looper's clock moves forward by the given
		// time, running only the delayed tasks that fall due within it. This is what lets the
		// search test place keystrokes inside or outside the debounce window.
		ShadowLooper.idleMainLooper(millis, TimeUnit.MILLISECONDS);
	}

	/** Reports a loaded page of the height (CSS px) and scrolls it to the fraction of its furthest offset, as the renderer would. */
	static void scrollPage(WebView page, double fraction) {
		Object renderer = ReflectionHelpers.getField(page, "mProvider");
		// The proxy is installed only once. A second call would otherwise wrap an earlier proxy
		// and nest the handlers.
		if (!Proxy.isProxyClass(renderer.getClass()) || !(Proxy.getInvocationHandler(renderer) instanceof PageHeight)) {
			ReflectionHelpers.setField(page, "mProvider", Proxy.newProxyInstance(renderer.getClass().getClassLoader(),
					renderer.getClass().getInterfaces(), new PageHeight(renderer)));
		}
		float density = page.getResources().getDisplayMetrics().density;
		// getContentHeight is in CSS px, so it is multiplied by the screen density to get view
		// pixels before the view's own height is taken away. For example, with density 1 and a 600
		// px view, the furthest offset is 3000 − 600 = 2400, and 0.9 scrolls to 2160.
		page.scrollTo(0, (int) (fraction * (PageHeight.HEIGHT * density - page.getHeight())));
		idle();
	}

	private static final class PageHeight implements java.lang.reflect.InvocationHandler {
		static final int HEIGHT = 3000;
		private final Object renderer;

		PageHeight(Object renderer) {
			this.renderer = renderer;
		}

		@Override
		public Object invoke(Object proxy, java.lang.reflect.Method method, Object[] args) throws Throwable {
			// Only the content height is overridden; every other provider call goes to the real
			// renderer.
			return method.getName().equals("getContentHeight") ? HEIGHT : method.invoke(renderer, args);
		}
	}

	static boolean markedRead(int articleId) {
		// Read article ids are stored as strings in a string set, and an empty set stands in when
		// nothing has been marked yet.
		return RuntimeEnvironment.getApplication().getSharedPreferences("userPreferences", Context.MODE_PRIVATE)
				.getStringSet("articlesReadKey", java.util.Collections.emptySet()).contains(String.valueOf(articleId));
	}

	@Test
	public void articlesTabShowsFeaturedTrendingAndCauseRowsThatOpenTheirScreens() {
		AppActivity activity = openArticlesTab();
		assertTrue(shownTexts(row(activity, 1)).startsWith("Popular\n"));
		assertTrue(shownTexts(row(activity, 2)).startsWith("Clean Water\n"));
		assertTrue(shownTexts(row(activity, 3)).startsWith("Education for All\n"));
		assertTrue(shownTexts(row(activity, 4)).startsWith("Climate & Nature\n"));

		click(row(activity, 0), "The long walk for water");
		assertEquals(R.id.articleDetailsFragment, destination(activity));
		back(activity);
		click(row(activity, 4), "See all");
		assertEquals(R.id.articlesCategoryFragment, destination(activity));
		back(activity);
		click(row(activity, 1), "See all");
		assertEquals(R.id.articlesCategoryFragment, destination(activity));
		back(activity);
		// Moves the clock 200 ms after returning to the tab, then clicks search only once it has a
		// click listener, because performClick on a view without one does nothing.
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		waitFor(() -> activity.findViewById(R.id.search).hasOnClickListeners());
		activity.findViewById(R.id.search).performClick();
		idle();
		assertEquals(R.id.articlesSearchFragment, destination(activity));
	}

	@Test
	public void trendingRowLoadsMoreAtItsEnd() {
		AppActivity activity = openArticlesTab();
		RecyclerView trending = row(activity, 1).findViewById(R.id.trendingRecyclerView);
		// Scrolling far past the row's width brings the progress row into view, which triggers the
		// next page at offset 5.
		assertEquals(6, trending.getAdapter().getItemCount()); // five articles and the progress row
		trending.scrollBy(10_000, 0);
		waitFor(() -> requested("GET /v1/content/trending?offset=5&limit=10"));
		// The count alone is 6 both before and after the load, so it is accepted only together
		// with the newly loaded title.
		waitFor(() -> trending.getAdapter().getItemCount() == 6 && shownTexts(row(activity, 1)).contains("Cycling to a cooler town"));
	}

	@Test
	public void articlesTabTriesAgainAfterAFailedLoadAndShowsWhatLoaded() {
		AppActivity activity = launchLoggedIn();
		// These two loads already go out at launch, before the tab is opened. Waiting for them
		// first means the failures set next apply to the tab's own retries.
		waitFor(() -> requested("GET /v1/issues") && requested("GET /v1/content/trending?offset=0&limit=5"));
		server.failPaths("/v1/content/trending", "/v1/issues");
		activity.findViewById(R.id.articlesFragment).performClick();
		waitFor(() -> activity.findViewById(R.id.btnTryAgain).isShown());

		// Each failPaths call sets the whole list of failing paths, so /v1/issues answers again
		// and only trending still fails. The cause rows appear while the "Popular" row stays out.
		server.failPaths("/v1/content/trending");
		activity.findViewById(R.id.btnTryAgain).performClick();
		waitFor(() -> shownTexts(root(activity)).contains("Education for All"));
		assertFalse(shownTexts(root(activity)).contains("Popular"));

		// With no paths given, nothing fails any more, and the retry brings back the trending row
		// at position 1.
		server.failPaths();
		activity.findViewById(R.id.btnTryAgain).performClick();
		waitFor(() -> shownTexts(row(activity, 1)).startsWith("Popular\n"));
	}

	@Test
	public void articleListsShowTrendingOrACauseFromTheServer() {
		AppActivity activity = openArticlesTab();
		click(row(activity, 1), "See all");
		waitFor(() -> shownTexts(root(activity)).contains("Cycling to a cooler town"));
		assertTrue(requested("GET /v1/content/trending?offset=0&limit=30"));
		back(activity);

		click(row(activity, 3), "See all");
		waitFor(() -> shownTexts(root(activity)).contains("A teacher's day"));
		// Row 3 is the "Education for All" cause, and its list is loaded through recommendations
		// filtered by issue_id=2 with a 30-item page.
		assertTrue(requested("GET /v1/me/recommendations/content?offset=0&limit=30&issue_id=2"));
		String shown = shownTexts(root(activity));
		assertTrue(shown.contains("Education for All\n"));
		assertFalse(shown.contains("The long walk for water"));
		RecyclerView list = activity.findViewById(R.id.recyclerView);
		assertEquals(2, list.getAdapter().getItemCount()); // all of the cause's articles, no progress row

		click(root(activity), "A teacher's day");
		assertEquals(R.id.articleDetailsFragment, destination(activity));
	}

	@Test
	public void trendingListLoadsItsNextPageBeforeItsEnd() throws Exception {
		// Takes the server's stub content and adds 30 copies of its first article with ids 101 to
		// 130. That makes 36 in total, more than one 30-item page of trending.
		JSONObject content = new JSONObject(new String(Files.readAllBytes(Paths.get("stubs/server/content.json")), StandardCharsets.UTF_8));
		JSONArray articles = content.getJSONArray("articles");
		for (int id = 101; id <= 130; id++) {
			articles.put(new JSONObject(articles.getJSONObject(0).toString()).put("id", id).put("title", "Article " + id).put("rank", id));
		}
		File file = File.createTempFile("content", ".json");
		Files.write(file.toPath(), content.toString().getBytes(StandardCharsets.UTF_8));
		// Port 0 lets the system choose a free port. Setting valdano.server before launch sends
		// this test's requests to the longer stub instead of the shared one.
		ApiServer longer = ApiServer.start(0, file);
		System.setProperty("valdano.server", longer.baseUrl());
		try {
			AppActivity activity = openArticlesTab();
			click(row(activity, 1), "See all");
			RecyclerView list = activity.findViewById(R.id.recyclerView);
			waitFor(() -> list.getAdapter().getItemCount() == 31); // the first 30 of 36 and the progress row
			assertFalse(longer.requests().contains("GET /v1/content/trending?offset=30&limit=30"));
			// Position 27 is three rows before the end of the first page. The second page must be
			// requested from there, before the end is reached, and it brings the remaining 6 with
			// no progress row left.
			list.scrollToPosition(27);
			waitFor(() -> longer.requests().contains("GET /v1/content/trending?offset=30&limit=30") && list.getAdapter().getItemCount() == 36);
		} finally {
			longer.stop();
			// Restores the shared server's URL and removes the temp file, so later tests in the
			// same JVM are not left pointing at a stopped server.
			System.setProperty("valdano.server", server.baseUrl());
			file.delete();
		}
	}

	private AppActivity openSearch() {
		AppActivity activity = openArticlesTab();
		ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
		waitFor(() -> activity.findViewById(R.id.search).hasOnClickListeners());
		activity.findViewById(R.id.search).performClick();
		// Opening search loads the unfiltered content results first, with an empty query and the
		// first 30-item page.
		waitFor(() -> requested("/v1/search", "types=content", "offset=0", "limit=30"));
		return activity;
	}

	@Test
	public void searchSendsTheDebouncedQueryAndCauseFiltersAndOpensAResult() {
		AppActivity activity = openSearch();
		type(activity, "w", 0);
		type(activity, "wa", 100);
		type(activity, "wat", 100);
		type(activity, "water", 600);
		waitFor(() -> shownTexts(root(activity)).contains("Five facts about clean water"));
		// The first keystroke's query is sent. The two typed 100 ms apart are not, and "water",
		// after 600 ms, gets its results.
		assertTrue(requested("/v1/search", "q=w"));
		assertFalse(requested("/v1/search", "q=wa") || requested("/v1/search", "q=wat"));

		activity.findViewById(R.id.filterButton).performClick();
		idle();
		click(root(activity), "Education for All");
		activity.findViewById(R.id.applyFilters).performClick();
		waitFor(() -> requested("/v1/search", "types=content", "q=water", "issue=2"));
		waitFor(() -> shownTexts(root(activity)).contains("Nothing here yet"));

		activity.findViewById(R.id.filterButton).performClick();
		idle();
		click(root(activity), "Education for All");
		click(root(activity), "Clean Water");
		activity.findViewById(R.id.applyFilters).performClick();
		waitFor(() -> requested("/v1/search", "types=content", "q=water", "issue=1"));
		// Choosing Clean Water after tapping Education for All again must replace the cause, not
		// add to it, so no request may carry both issue ids.
		assertFalse(requested("/v1/search", "issue=1", "issue=2"));
		waitFor(() -> shownTexts(root(activity)).contains("Five facts about clean water"));
		click(root(activity), "Five facts about clean water");
		assertEquals(R.id.articleDetailsFragment, destination(activity));
	}

	@Test
	public void articleLoadsItsPageMarksItReadSharesAndOpensItsActions() {
		AppActivity activity = openArticlesTab();
		click(row(activity, 0), "The long walk for water");
		WebView page = activity.findViewById(R.id.webView);
		waitFor(() -> "https://news.example/articles/water-walk".equals(shadowOf(page).getLastLoadedUrl()));
		// A Robolectric WebView does not run page callbacks by itself, so the finished-loading
		// callbacks are fired by hand once the article URL has been loaded.
		shadowOf(page).performSuccessfulPageLoadClientCallbacks();
		idle();
		assertEquals("The long walk for water", ((TextView) activity.findViewById(R.id.toolbarTitle)).getText().toString());

		// Half the furthest offset must not mark article 1 as read, while 0.9 must. The threshold
		// lies between the two.
		scrollPage(page, 0.5);
		assertFalse(markedRead(1));
		scrollPage(page, 0.9);
		assertTrue(markedRead(1));

		activity.findViewById(R.id.shareButton).performClick();
		// Share starts a chooser, and the URL travels as EXTRA_TEXT of the wrapped intent.
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		assertEquals("https://news.example/articles/water-walk",
				((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getStringExtra(Intent.EXTRA_TEXT));

		waitFor(() -> activity.findViewById(R.id.takeActionContainer).isShown());
		activity.findViewById(R.id.takeActionButton).performClick();
		waitFor(() -> findSheet(activity) != null && findSheet(activity).getView() != null);
		DialogFragment sheet = findSheet(activity);
		int[] actionIds = sheet.requireArguments().getIntArray("actionIds");
		// The ids are sorted so the check does not depend on the order in which the sheet received
		// them.
		java.util.Arrays.sort(actionIds);
		assertEquals("[1, 2]", java.util.Arrays.toString(actionIds));
		assertTrue(shownTexts(sheet.getView()).contains(activity.getString(R.string.article_take_action_title)));
	}

	private static DialogFragment findSheet(AppActivity activity) {
		return findSheet(activity.getSupportFragmentManager().getFragments());
	}

	private static DialogFragment findSheet(List<Fragment> fragments) {
		for (Fragment f : fragments) {
			// The sheet may sit in a nested fragment manager, so the search goes depth first
			// through each fragment's children. It returns the first fragment with the tag, or
			// null when no fragment has it.
			if ("ActionsAnywhereFragment".equals(f.getTag())) return (DialogFragment) f;
			DialogFragment inner = findSheet(f.getChildFragmentManager().getFragments());
			if (inner != null) return inner;
		}
		return null;
	}
}
