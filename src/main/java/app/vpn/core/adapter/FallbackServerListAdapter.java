package app.vpn.core.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.evrarel.vpn.R;
import com.evrarel.vpn.model.ParcelData;

import java.util.ArrayList;
import java.util.List;

/**
 * The free server list (level 0). A null entry is the slot ServerListActivity puts after every
 * fifth server: a locked premium row whose tap goes to onLockedClick.
 */
public class FallbackServerListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public static final int TYPE_SERVER = 0;
    public static final int TYPE_SLOT = 1;

    public interface OnServerClickListener {
        void onServerClick(ParcelData server);

        void onLockedClick();
    }

    public final Context context;
    public final List<ParcelData> servers = new ArrayList<>();
    public OnServerClickListener listener;

    public FallbackServerListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public int getItemViewType(int position) {
        return servers.get(position) == null ? TYPE_SLOT : TYPE_SERVER;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        if (viewType == TYPE_SLOT) {
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_server_slot, parent, false)) {
            };
        }
        return new ServerListAdapter.ServerHolder(inflater.inflate(R.layout.item_server, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ParcelData server = servers.get(position);
        if (server == null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) listener.onLockedClick();
                }
            });
            return;
        }
        ((ServerListAdapter.ServerHolder) holder).bind(server, new View.OnClickListener() {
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
}
