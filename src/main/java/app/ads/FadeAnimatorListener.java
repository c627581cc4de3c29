/*
 * Applies each animation frame's value as the alpha of a StatusCardView's footer, detail container
 * and action view, skipping any view that is null. A null animated value skips the whole frame,
 * and the card itself must be non-null.
 */
package app.ads;

import android.animation.ValueAnimator;
import android.view.View;

import com.evrarel.vpn.background.StatusCardView;

import java.util.Objects;

// 动画帧更新：将三个视图的透明度设为当前动画值
public final class FadeAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final StatusCardView holder;

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        StatusCardView card = this.holder;
        Objects.requireNonNull(card);
        Object animatedValue = animator.getAnimatedValue();
        if (animatedValue != null) {
            // 当前动画透明度
            float alpha = ((Float) animatedValue).floatValue();
            // 底部信息栏
            View footer = card.footerView;
            if (footer != null) {
                footer.setAlpha(alpha);
            }
            // 详情区
            View detail = card.detailContainer;
            if (detail != null) {
                detail.setAlpha(alpha);
            }
            // 主按钮区
            View actionBtn = card.actionView;
            if (actionBtn != null) {
                actionBtn.setAlpha(alpha);
            }
        }
    }

    public FadeAnimatorListener(StatusCardView holder) {
        this.holder = holder;
    }
}
