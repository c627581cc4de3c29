package app.ads;

import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

public class BaseHandlerFragment extends Fragment {
    public Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void onDestroyView() {
        // Pending posts are removed so delayed tasks never touch a destroyed view.
        super.onDestroyView();
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }
}
