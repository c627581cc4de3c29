package app.vpn.core.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.vpn.R;
import com.evrarel.vpn.model.ParcelData;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import app.ads.AppExecutors;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * The full server list (level 1): one row per server with its name and flag; a tap goes to the
 * listener.
 */
public class ServerListAdapter extends RecyclerView.Adapter<ServerListAdapter.ServerHolder> {
    public static final OkHttpClient flagClient = new OkHttpClient();

    public interface OnServerClickListener {
        void onServerClick(ParcelData server);
    }

    public final Context context;
    public final List<ParcelData> servers = new ArrayList<>();
    public OnServerClickListener listener;

    public ServerListAdapter(Context context) {
        this.context = context;
    }

    @NonNull
    @Override
    public ServerHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ServerHolder(LayoutInflater.from(context).inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ServerHolder holder, int position) {
        final ParcelData server = servers.get(position);
        holder.bind(server, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) listener.onServerClick(server);
            }
        });
    }

    @Override
    public int getItemCount() {
        return servers.size();
    }

    public static class ServerHolder extends RecyclerView.ViewHolder {
        public final TextView nameView;
        public final ImageView flagView;

        public ServerHolder(View itemView) {
            super(itemView);
            nameView = itemView.findViewById(R.id.server_name);
            flagView = itemView.findViewById(R.id.server_flag);
        }

        public void bind(ParcelData server, View.OnClickListener onClick) {
            nameView.setText(server.name);
            loadFlag(flagView, server.server);
            itemView.setOnClickListener(onClick);
        }
    }

    /**
     * Fetches the flag image off the main thread; a row rebound meanwhile keeps its new flag.
     */
    public static void loadFlag(final ImageView view, final String url) {
        view.setTag(url);
        view.setImageResource(R.drawable.ic_flag_placeholder);
        if (url == null || !url.startsWith("http")) return;
        AppExecutors.cachedPool.execute(new Runnable() {
            @Override
            public void run() {
                try (Response response = flagClient.newCall(new Request.Builder().url(url).build()).execute()) {
                    InputStream in = response.body().byteStream();
                    final Bitmap bitmap = response.isSuccessful() ? BitmapFactory.decodeStream(in) : null;
                    if (bitmap == null) return;
                    AppExecutors.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (url.equals(view.getTag())) view.setImageBitmap(bitmap);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
