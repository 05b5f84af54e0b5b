/*
 * Shows the notifications captured by NotificationListener and refills the list from the listener
 * each time the screen resumes. The adapter holds the items list itself, so refilling it and
 * notifying updates the view. The menu opens the cleaner setting. Clean asks the listener to
 * cancel everything, then opens the result screen and closes.
 */
package com.ralbelio.cleanmasternew.screen.cleanNotification;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import cleaner.booster.batterysaver.R;

import com.ralbelio.cleanmasternew.adapter.NotificationAdapter;
import com.ralbelio.cleanmasternew.model.NotificationItem;
import com.ralbelio.cleanmasternew.screen.PermissionActivity;
import com.ralbelio.cleanmasternew.service.NotificationListener;
import com.ralbelio.cleanmasternew.utils.AppFunction.BoostScreen;

import java.util.ArrayList;
import java.util.List;

/**
 * The notifications the listener captured; Clean cancels them all and opens the result.
 */
public class NotificationCleanActivity extends PermissionActivity {

    ImageView imBackToolbar;
    TextView tvToolbar;
    ImageView imActionToolbar;
    RecyclerView rcvNotificaiton;
    View llEmpty;

    /**
     * The adapter holds this same instance, so it must be changed in place, never reassigned.
     */
    private final List<NotificationItem> items = new ArrayList<>();
    private Unbinder unbinder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notification_clean);
        unbinder = ButterKnife.bind(this);
        tvToolbar.setText(R.string.notification_manager);
        rcvNotificaiton.setLayoutManager(new LinearLayoutManager(this));
        rcvNotificaiton.setAdapter(new NotificationAdapter(items));
    }

    @Override
    protected void onResume() {
        super.onResume();
        items.clear();
        NotificationListener listener = NotificationListener.getInstance();
        // With no listener instance, the list stays empty and the empty view shows.
        if (listener != null) {
            items.addAll(listener.getNotifications());
        }
        rcvNotificaiton.getAdapter().notifyDataSetChanged();
        // The empty view and the list are toggled together, so exactly one of them is visible.
        llEmpty.setVisibility(items.isEmpty() ? View.VISIBLE : View.GONE);
        rcvNotificaiton.setVisibility(items.isEmpty() ? View.GONE : View.VISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbinder.unbind();
    }

    void click(View view) {
        switch (view.getId()) {
            case R.id.id_menu_toolbar:
                startActivity(new Intent(this, NotificationCleanSettingActivity.class));
                break;
            case R.id.tv_clean:
                NotificationListener listener = NotificationListener.getInstance();
                // With no listener, nothing is cancelled, but the result screen still opens.
                if (listener != null) {
                    listener.cleanAll();
                }
                openResultScreen(BoostScreen.NOTIFICATION_MANAGER);
                finish();
                break;
            default:
                break;
        }
    }
}
