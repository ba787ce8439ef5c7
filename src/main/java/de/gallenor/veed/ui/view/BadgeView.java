package de.gallenor.veed.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.gallenor.veed.R;
import de.gallenor.veed.core.Utils;
import de.gallenor.veed.databinding.ViewBadgeViewBinding;
import de.gallenor.veed.entities.notification.UnreadCount;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class BadgeView extends FrameLayout {
    private int offsetX;
    private int offsetY;
    private ViewBadgeViewBinding binding;

    public BadgeView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public BadgeView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public BadgeView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The subscription is sticky, so the last posted UnreadCount is delivered on registering
        // and the badge shows the current count at once.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Paired with the register on attach, so each attach holds exactly one registration and a
        // detached view gets no events.
        EventBus.getDefault().unregister(this);
    }

    private void init(@NonNull Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        binding = ViewBadgeViewBinding.bind(inflater.inflate(R.layout.view_badge_view, this, true));
    }

    public void bindTarget(@NonNull View view, int offsetX, int offsetY) {
        this.offsetX = offsetX;
        this.offsetY = offsetY;
        // An unlaid target still has zero size, so positioning waits for the layout listener in
        // that case.
        if(view.isLaidOut())
            setViewPosition(view);

        // Each call adds another listener and none is removed, so calling this again for the same
        // target repositions the badge more than once per layout.
        view.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> {
            setViewPosition(view);
        });
    }

    private void setViewPosition(@NonNull View view) {
        int targetX = (int) view.getX();
        int targetY = (int) view.getY();

        // Centres the badge on the target, then shifts it; offsetY is subtracted, so a positive
        // value moves up. Target x 100, width 40, badge width 20, offsetX 5 gives 100 + 20 - 10 +
        // 5 = 115.
        int viewX = targetX + view.getWidth() / 2 - this.getMeasuredWidth() / 2 + offsetX;
        int viewY = targetY + view.getHeight() / 2 - this.getMeasuredHeight() / 2 - offsetY;

        // The cast needs the parent to give FrameLayout.LayoutParams or a subclass, since the
        // margins are what place the badge.
        LayoutParams params = (LayoutParams) this.getLayoutParams();
        params.leftMargin = viewX;
        params.topMargin = viewY;
        this.setLayoutParams(params);
    }

    public void setBadgeCount(int count) {
        if(count > 0) {
            // Counts above 99 are capped and shown as "+99".
            if(count > 99) {
                binding.badgeNumber.setText("+" + 99);
            } else {
                binding.badgeNumber.setText(Utils.formatNumber(count));
            }
            binding.rootFrameLayout.setVisibility(VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the measured size that setViewPosition uses to
            // centre the badge.
            binding.rootFrameLayout.setVisibility(INVISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onMessageEvent(UnreadCount unreadCount) {
        setBadgeCount(unreadCount.getUnreadCount());
    }
}
