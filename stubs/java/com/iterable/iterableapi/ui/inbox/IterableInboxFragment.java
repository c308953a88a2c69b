// Stand-in for the Iterable Android SDK's inbox screen (not served): lists the inbox messages of
// IterableInAppManager, unread ones in bold, or the empty state passed in the arguments
// "noMessagesTitle" and "noMessagesBody". Tapping a message marks it read and follows its link.
package com.iterable.iterableapi.ui.inbox;

import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.iterable.iterableapi.IterableApi;
import com.iterable.iterableapi.IterableInAppManager;
import com.iterable.iterableapi.IterableInAppMessage;

import java.util.List;

public class IterableInboxFragment extends Fragment {
    private LinearLayout list;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        ScrollView scrollView = new ScrollView(requireContext());
        list = new LinearLayout(requireContext());
        list.setOrientation(LinearLayout.VERTICAL);
        scrollView.addView(list);
        return scrollView;
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    /**
     * Unlike the SDK's inbox, which also updates when the inbox changes, this list is rebuilt only
     * on resume and after a tap.
     */
    private void refresh() {
        list.removeAllViews();
        IterableInAppManager manager = IterableApi.getInstance().getInAppManager();
        List<IterableInAppMessage> messages = manager.getInboxMessages();
        if (messages.isEmpty()) {
            Bundle args = getArguments();
            list.addView(text(args == null ? null : args.getString("noMessagesTitle"), true));
            list.addView(text(args == null ? null : args.getString("noMessagesBody"), false));
            return;
        }
        for (IterableInAppMessage message : messages) {
            LinearLayout row = new LinearLayout(requireContext());
            row.setOrientation(LinearLayout.VERTICAL);
            row.addView(text(message.getInboxMetadata().title, !message.isRead()));
            if (message.getInboxMetadata().subtitle != null) row.addView(text(message.getInboxMetadata().subtitle, false));
            // A tap marks the message read and sends its link straight to handleInAppClick; the
            // SDK's inbox first shows the message itself.
            row.setOnClickListener(v -> {
                manager.setRead(message, true);
                String url = message.getClickUrl();
                if (url != null) manager.handleInAppClick(message, Uri.parse(url));
                if (isResumed()) refresh();
            });
            list.addView(row);
        }
    }

    private TextView text(@Nullable String text, boolean bold) {
        TextView view = new TextView(requireContext());
        view.setText(text);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        view.setPadding(padding, padding / 2, padding, padding / 2);
        if (bold) view.setTypeface(Typeface.DEFAULT_BOLD);
        return view;
    }
}
