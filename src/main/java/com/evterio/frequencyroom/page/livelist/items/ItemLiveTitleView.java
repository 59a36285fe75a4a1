/*
 * Reuses the horizontal-row layout as a plain section header. setLiveTitleData shows the title
 * text, paints the divider white, and empties and hides the row container, so only the header line
 * remains. It takes no data, so every call leaves the same result.
 */
package com.evterio.frequencyroom.page.livelist.items;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evterio.base.business.model.ModuleModel;
import com.evterio.frequencyroom.R;
import com.evterio.news.model.LiveInfoModel;

import java.util.List;

public class ItemLiveTitleView extends LinearLayout {

    private TextView typeName;
    private LinearLayout horiPicsContent;
    private View divider;

    private List<LiveInfoModel> liveInfoModels;
    private List<ModuleModel> moduleModels;

    public ItemLiveTitleView(Context context) {
        this(context, null);
    }

    public ItemLiveTitleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setOrientation(LinearLayout.VERTICAL);
        View.inflate(context, R.layout.fr_listitem_horipics, this);
        this.setBackgroundColor(context.getResources().getColor(R.color.white));

        horiPicsContent = (LinearLayout) findViewById(R.id.horiPicsContent);
        typeName = (TextView) findViewById(R.id.typeName);
        divider = findViewById(R.id.divider);

    }

    public void setLiveTitleData() {
        typeName.setVisibility(VISIBLE);
        typeName.setText("直播专区");

        // Painting the divider white blends it into the white background set in the constructor.
        divider.setBackgroundColor(getResources().getColor(R.color.white));
        horiPicsContent.removeAllViews();
        horiPicsContent.setVisibility(GONE);
    }

}
