// Stand-in for com.lzy.ninegrid.NineGridView (jeasonlzy's NineGridView library, not served): up to nine
// thumbnails in rows of three square cells, loaded through the app-wide ImageLoader.
package com.lzy.ninegrid;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

public class NineGridView extends ViewGroup {

    private static final int MAX_SIZE = 9;
    private static final int COLUMNS = 3;

    private static ImageLoader imageLoader;

    private final int gridSpacing;
    private int cellSize;

    public NineGridView(Context context) {
        this(context, null);
    }

    public NineGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // This stub ignores the XML attributes and always uses a 3dp spacing, while the library
        // reads the spacing and other settings from the view's attributes.
        gridSpacing = Math.round(3 * context.getResources().getDisplayMetrics().density);
    }

    /** Loads the thumbnails of every grid; installed once at app start. */
    public static void setImageLoader(ImageLoader loader) {
        imageLoader = loader;
    }

    /** Shows the adapter's first nine images. */
    public void setAdapter(final NineGridViewAdapter adapter) {
        removeAllViews();
        final List<ImageInfo> images = adapter.getImageInfo();
        // Images past the ninth are dropped without a trace here, while the library's last cell
        // shows a count of the hidden images.
        for (int i = 0; i < Math.min(images.size(), MAX_SIZE); i++) {
            final int index = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    adapter.onImageItemClick(getContext(), NineGridView.this, index, images);
                }
            });
            addView(imageView);
            imageLoader.onDisplayImage(getContext(), imageView, images.get(i).getThumbnailUrl());
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int rows = (getChildCount() + COLUMNS - 1) / COLUMNS;
        // A lone image gets an ordinary one-third-width cell in this stub, unlike the library,
        // which draws a single image larger.
        cellSize = (width - getPaddingLeft() - getPaddingRight() - gridSpacing * (COLUMNS - 1)) / COLUMNS;
        int cellSpec = MeasureSpec.makeMeasureSpec(cellSize, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellSpec, cellSpec);
        }
        int height = rows == 0 ? 0 : rows * cellSize + (rows - 1) * gridSpacing;
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            int left = getPaddingLeft() + (i % COLUMNS) * (cellSize + gridSpacing);
            int top = getPaddingTop() + (i / COLUMNS) * (cellSize + gridSpacing);
            getChildAt(i).layout(left, top, left + cellSize, top + cellSize);
        }
    }

    public interface ImageLoader {
        void onDisplayImage(Context context, ImageView imageView, String url);
    }
}
