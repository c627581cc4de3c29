/*
 * Holds two static helpers for thrown errors. stripOwnerFrames walks a throwable's cause and
 * suppressed chain depth first. From each throwable's stack trace it removes the first frame whose
 * class is the target's class. isIgnorable classifies a throwable by its exact runtime class name
 * and message text, returning true only for a fixed set of framework and library failure messages.
 * The two helpers are independent and share no state.
 */
package app.ads;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Arrays;

public final class ExceptionFilter {
    public static boolean enabled;

    /**
     * The target must be non-null whenever any frame is non-null, since its class name is read for
     * each frame. Causes and suppressed throwables are handled before the throwable itself, and
     * only a throwable that lists itself is skipped.
     */
    public static void stripOwnerFrames(Throwable throwable, Object target) {
        if (throwable == null) {
            return;
        }

        if (throwable.getCause() != null && throwable.getCause() != throwable) {
            stripOwnerFrames(throwable.getCause(), target);
        }

        for (Throwable sup : throwable.getSuppressed()) {
            if (sup != null && sup != throwable) {
                stripOwnerFrames(sup, target);
            }
        }

        // The match compares exact names, so frames from nested or anonymous classes of the
        // target, which carry a $ suffix, are kept. Example: [A.run, T.call, T.call] with a T
        // target becomes [A.run, T.call].
        ArrayList<StackTraceElement> elements = new ArrayList<>(Arrays.asList(throwable.getStackTrace()));

        // Drop the first frame that belongs to the target's class
        for (StackTraceElement element : elements) {
            if (element == null) {
                continue;
            }
            if (!TextUtils.equals(target.getClass().getName(), element.getClassName())) {
                continue;
            }
            elements.remove(element);
            // Stopping right after the removal keeps the for-each loop from touching the changed
            // list again, which would throw ConcurrentModificationException.
            break;
        }

        throwable.setStackTrace(elements.toArray(new StackTraceElement[elements.size()]));
    }

    /**
     * The throwable must be non-null. Classes are matched by exact name, so a subclass of a listed
     * exception falls through to the last branch.
     */
    public static boolean isIgnorable(Throwable throwable) {
        if (throwable.getClass() == null) {
            return false;
        }

        String msg;
        if ("java.lang.NullPointerException".equals(throwable.getClass().getName())) {
            msg = throwable.getMessage();
            if (msg == null) {
                return false;
            }
            if (!msg.contains("com.unity3d.services.banners.UnityBannerSize.getWidth")) {
                return false;
            }
            if (!msg.contains("on a null object reference")) {
                return false;
            }
        } else if ("java.lang.IllegalStateException".equals(throwable.getClass().getName())) {
            msg = throwable.getMessage();
            if (msg == null) {
                return false;
            }
            if (!msg.contains("Fragment")) {
                return false;
            }
            if (!msg.contains("not attached to a context")) {
                return false;
            }
        } else {
            // A plain RuntimeException is decided only by the broadcast failure messages
            try {
                if ("java.lang.RuntimeException".equals(throwable.getClass().getName())) {
                    throw new RuntimeException();
                }
            } catch (Exception ignored) {
                msg = throwable.getMessage();
                if (msg == null) {
                    return false;
                }
                if (!msg.contains("Error receiving broadcast Intent")) {
                    return false;
                }
                if (!msg.contains("act=android.accounts.LOGIN_ACCOUNTS_CHANGED")
                        && !msg.contains("act=android.intent.action.DEVICE_STORAGE_OK")) {
                    return false;
                }
                return true;
            }

            if ("RemoteServiceException".equals(throwable.getClass().getSimpleName())) {
                msg = throwable.getMessage();
                if (msg != null) {
                    return msg.contains("Bad notification posted from package");
                }
            }

            if ("android.view.WindowManager$BadTokenException".equals(throwable.getClass().getName())) {
                msg = throwable.getMessage();
                if (msg == null) {
                    return false;
                }
                if (!msg.contains("Unable to add window -- token android.os.BinderProxy")) {
                    return false;
                }
            } else {
                msg = throwable.getMessage();
                // Whenever the message is null this returns false, so a throwable of any other
                // class that has no message is never ignorable.
                if (msg == null && (throwable.getStackTrace() == null || throwable.getStackTrace().length <= 0 || throwable.getMessage() == null || !throwable.getMessage().contains("Results have already been set"))) {
                    return false;
                }
                // Otherwise the throwable is ignorable if its message contains can't deliver
                // broadcast, or contains both the window manager phrase and the DecorView phrase.
                if (msg != null && !msg.contains("can't deliver broadcast")) {
                    if (!msg.contains("not attached to window manager")) {
                        return false;
                    }
                    if (!msg.contains("View=com.android.internal.policy.PhoneWindow$DecorView")) {
                        return false;
                    }
                }

            }
        }
        return true;
    }
}
