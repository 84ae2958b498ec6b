/*
 * Stand-in for the ViewpagerTransformer library's CubePageTransformer (JitPack
 * com.github.leifu1107:ViewpagerTransformer, not served by any registry), written from the
 * app's one call: viewPager.setPageTransformer(false, new CubePageTransformer()).
 */
package leifu.viewpagertransfomerlibrary.transformer;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Turns the pages like the outer faces of a cube: each page pivots on the edge it shares with
 * its neighbour and rotates by up to 90 degrees about the vertical axis while it scrolls.
 */
public class CubePageTransformer implements ViewPager.PageTransformer {

    private static final float MAX_ROTATION = 90f;

    public CubePageTransformer() {
    }

    @Override
    public void transformPage(View page, float position) {
        if (position <= -1f || position >= 1f) {
            // Off screen: leave it flat so it is ready when it comes back.
            page.setRotationY(0f);
            page.setPivotX(page.getWidth() * 0.5f);
            page.setPivotY(page.getHeight() * 0.5f);
            return;
        }
        // A page leaving to the left turns on its right edge, one coming from the right on its
        // left edge, so the two always meet at the shared edge.
        page.setPivotX(position < 0f ? page.getWidth() : 0f);
        page.setPivotY(page.getHeight() * 0.5f);
        page.setRotationY(MAX_ROTATION * position);
    }
}
