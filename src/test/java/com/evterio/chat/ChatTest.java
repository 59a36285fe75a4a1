package com.evterio.chat;

import android.app.Application;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evterio.AppTestBase;
import com.evterio.base.RippleApi;
import com.evterio.base.service.chat.ChatLoginStatusListener;
import com.evterio.base.service.chat.IChat;
import com.evterio.chat.wedget.EaseChatRecallPresenter;
import com.evterio.chat.wedget.EaseChatVoiceCallPresenter;
import com.evterio.jinriyangcheng.service.chat.ChatImpl;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.widget.chatrow.EaseChatRow;
import com.lzy.ninegrid.ImageInfo;
import com.lzy.ninegrid.NineGridView;
import com.lzy.ninegrid.preview.NineGridViewClickAdapter;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ChatTest extends AppTestBase {

    private final Application app = RuntimeEnvironment.getApplication();
    private final IChat chat = ChatImpl.getInstance();
    private final StringBuilder outcome = new StringBuilder();
    private final ChatLoginStatusListener listener = new ChatLoginStatusListener() {
        @Override
        public void onSuccess() {
            outcome.append("ok");
        }

        @Override
        public void onFailed(int code, String message) {
            outcome.append(code);
        }
    };

    @Before
    public void setUp() {
        RippleApi.getInstance().init(app, "test");
        chat.init();
    }

    @After
    public void tearDown() {
        chat.loginOut();
    }

    @Test
    public void loginAndLogout() {
        chat.loginIn("alice", "secret", listener);
        assertEquals("ok", outcome.toString());
        assertTrue(chat.isLogined());
        chat.loginOut();
        assertFalse(chat.isLogined());
    }

    @Test
    public void emptyNameOrPasswordIsRefused() {
        chat.loginIn("", "secret", listener);
        chat.loginIn("alice", "", listener);
        assertEquals("101102", outcome.toString());
        assertFalse(chat.isLogined());
    }

    @Test
    public void presentersBuildRowsShowingTheMessage() {
        chat.loginIn("alice", "secret", listener);
        EMMessage mine = EMMessage.createTxtSendMessage("通话时长 00:12", "bob");
        assertEquals("通话时长 00:12", text(new EaseChatVoiceCallPresenter().createChatRow(app, mine, 0, null)));

        EaseChatRecallPresenter recall = new EaseChatRecallPresenter();
        assertEquals(app.getString(R.string.chat_recall_by_self), text(recall.createChatRow(app, mine, 1, null)));
        EMMessage theirs = EMMessage.createTxtSendMessage("hi", "alice");
        theirs.setFrom("bob");
        assertEquals(app.getString(R.string.chat_recall_by_user, "bob"), text(recall.createChatRow(app, theirs, 2, null)));
    }

    @Test
    public void nineGridLaysOutThumbnailsThroughTheLoader() {
        final List<String> loaded = new ArrayList<>();
        NineGridView.setImageLoader(new NineGridView.ImageLoader() {
            @Override
            public void onDisplayImage(Context context, ImageView imageView, String url) {
                loaded.add(url);
            }
        });
        List<ImageInfo> images = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            ImageInfo info = new ImageInfo();
            info.setThumbnailUrl("t" + i);
            images.add(info);
        }
        NineGridView grid = new NineGridView(app);
        grid.setAdapter(new NineGridViewClickAdapter(app, images));
        grid.measure(View.MeasureSpec.makeMeasureSpec(306, View.MeasureSpec.EXACTLY), View.MeasureSpec.UNSPECIFIED);
        grid.layout(0, 0, grid.getMeasuredWidth(), grid.getMeasuredHeight());

        assertEquals("[t0, t1, t2, t3]", loaded.toString());
        int spacing = Math.round(3 * app.getResources().getDisplayMetrics().density);
        int cell = (306 - 2 * spacing) / 3;
        assertEquals(2 * cell + spacing, grid.getMeasuredHeight());
        View fourth = grid.getChildAt(3);
        assertEquals(0, fourth.getLeft());
        assertEquals(cell + spacing, fourth.getTop());
        assertEquals(cell, fourth.getWidth());
    }

    private static String text(EaseChatRow row) {
        return ((TextView) row.getChildAt(0)).getText().toString();
    }
}
