/*
 * Checks the full-screen image viewer, both when opened from a deal's comment photos and when
 * started directly on a page. The picture on the current page must be written through the content
 * resolver, and its pixels must match that page's picture rather than the other one. Each test
 * pages or starts at index 1, then calls save and then assertSavedIs. That order matters: save
 * fills the shared saved buffer and assertSavedIs reads it.
 */
package cn.cyvolin.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;

import cn.cyvolin.app.client.BargainCommodityDetailActivity;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.URL;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Images full-screen, paged, the one shown saved into the phone's pictures (MediaStore). */
@RunWith(RobolectricTestRunner.class)
public class ImagesTest {
    /**
     * Receives the bytes the viewer writes for its inserted image. save fills it and assertSavedIs
     * decodes it, and a fresh buffer exists for each test instance.
     */
    private final ByteArrayOutputStream saved = new ByteArrayOutputStream();

    @Before
    public void setUp() {
        // Runs before any activity in the test is built.
        Screens.install();
    }

    /** The middle pixel of an image. */
    private static int pixel(InputStream in) throws Exception {
        try (InputStream image = in) {
            Bitmap b = BitmapFactory.decodeStream(image);
            // Integer division picks the centre; a 5x3 image samples pixel (2,1).
            return b.getPixel(b.getWidth() / 2, b.getHeight() / 2);
        }
    }

    /** Taps the save button of a viewer and waits for its download and save threads; the title the picture got. */
    private String save(Activity viewer, int button) throws Exception {
        ShadowToast.reset();
        Uri first = Uri.parse(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/1"); // the first row the viewer's resolver adds
        // The resolver shadow only routes the viewer's write into saved if a stream is registered
        // for that exact URI before the click.
        shadowOf(viewer.getContentResolver()).registerOutputStream(first, saved);
        viewer.findViewById(button).performClick();
        // Polls until a toast appears or 5 seconds pass, settling 100 ms each round so the
        // download and save threads can finish. If no toast ever comes, the next assert fails on
        // its text.
        for (long end = System.currentTimeMillis() + 5000; ShadowToast.getLatestToast() == null && System.currentTimeMillis() < end; )
            Screens.settle(100);
        assertEquals("图片保存成功", Screens.toast());
        // The title is read from the first insert the resolver recorded, so only one save per
        // viewer is observed.
        return shadowOf(viewer.getContentResolver()).getInsertStatements().get(0).getContentValues()
                .getAsString(MediaStore.Images.Media.DISPLAY_NAME);
    }

    private void assertSavedIs(String url, String other) throws Exception {
        int shown = pixel(new URL(url).openStream());
        // Precondition: the two photos must differ at the centre, or a match could not show which
        // page was saved.
        assertNotEquals(pixel(new URL(other).openStream()), shown);
        // JPEG keeps a solid colour to within a few steps a channel
        int kept = pixel(new java.io.ByteArrayInputStream(saved.toByteArray()));
        // Compares the blue, green and red bytes (shifts 0, 8, 16) with a tolerance of 3 and skips
        // alpha. For example, shown 0xFF336699 and kept 0xFF34669A pass.
        for (int shift = 0; shift < 24; shift += 8)
            assertEquals(shown >> shift & 0xff, kept >> shift & 0xff, 3);
    }

    @Test
    public void dealCommentPhotosPageAndTheSecondIsSaved() throws Exception {
        Activity deal = Robolectric.buildActivity(BargainCommodityDetailActivity.class,
                new Intent().putExtra("bargain_commodity_ID", 1)).setup().get();
        Screens.settle(500);
        deal.findViewById(R.id.img1).performClick();
        Activity viewer = Screens.next(deal);
        String[] photos = viewer.getIntent().getStringArrayExtra("img_list");
        assertArrayEquals(new String[] {backend.Backend.base() + "/img/comment_1_1.png", backend.Backend.base() + "/img/comment_1_2.png"}, photos);
        ViewGroup pages = (ViewGroup) ((ViewGroup) viewer.findViewById(R.id.container)).getChildAt(0).findViewById(R.id.container);
        ViewPager pager = (ViewPager) pages.getChildAt(0);
        assertEquals(2, pager.getAdapter().getCount());
        // Moves off the page the viewer opened on, so the save must follow the current page.
        pager.setCurrentItem(1);
        assertEquals("悦享图片", save(viewer, R.id.rightImg));
        assertSavedIs(photos[1], photos[0]);
    }

    @Test
    public void barberSideViewerSavesThePageItOpensOn() throws Exception {
        String[] photos = {backend.Backend.base() + "/img/deal_3.png", backend.Backend.base() + "/img/deal_3_2.png"};
        // key_index 1 opens the viewer straight on the second photo, with no paging.
        Activity viewer = Robolectric.buildActivity(ImageViewPagerActivity.class,
                new Intent().putExtra("img_list", photos).putExtra("key_index", 1)).setup().get();
        Screens.settle(100);
        assertEquals("样例图片", save(viewer, R.id.rightImg));
        assertSavedIs(photos[1], photos[0]);
    }
}
