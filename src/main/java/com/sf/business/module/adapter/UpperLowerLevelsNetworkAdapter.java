/*
 * Abstract RecyclerView adapter for a list of networks. Each row shows a round icon, a name and an
 * address inside a swipe layout that offers start/stop and call actions. Row taps go to an
 * OnNetworkClickListener. The start/stop action calls the abstract setNetworkStatus, which
 * subclasses implement to apply the change. Row views are reached through the holder's data
 * binding.
 */
package com.sf.business.module.adapter;

import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.daimajia.swipe.SwipeLayout;
import com.sf.api.bean.userSystem.NetworkBaseInfoByUserIdBean;
import com.sf.mylibrary.R;
import com.sf.mylibrary.databinding.AdapterUpperLowerLevelsNetworkItemBinding;

import app.util2.SystemUtil;
import app.util2.ToastUtil;
import app.util2.Validator;

import java.util.List;

/**
 * Description:上下级网点列表
 */
public abstract class UpperLowerLevelsNetworkAdapter extends BaseRecyclerAdapter<UpperLowerLevelsNetworkAdapter.NetworkViewHolder>{

    /**
     * Source for getDataCount and bindItem. The count treats a null list as empty.
     */
    private List<NetworkBaseInfoByUserIdBean> networkList;

    private OnNetworkClickListener listener;

    /**
     * Passes null and false to the base constructor. bindItem and createItemViewHolder later use
     * the inherited context and inflater.
     */
    protected UpperLowerLevelsNetworkAdapter() {
        super(null, false);
    }

    @Override
    public int getDataCount() {
        return networkList == null ? 0 : networkList.size();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bindItem(@NonNull NetworkViewHolder holder, int position) {
        NetworkBaseInfoByUserIdBean network = networkList.get(position);

        //网点头像
        Glide.with(context).load(R.mipmap.ic_launcher).transform(new CircleCrop()).into(holder.binding.iconImage);
        //网点名称
        holder.binding.nameText.setText(network.getNetworkName());
        //网点地址
        holder.binding.addressText.setText(network.getAddress());

        holder.binding.layoutContainer.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(network);
            }
        });

        holder.binding.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        // Status 0 is treated as in use, so the swipe button shows stop and requests status 1. Any
        // other value shows start and requests 0. The request only goes to setNetworkStatus; the
        // row is not changed here.
        if (network.getStatus() == 0) {
            //已使用状态，点击侧滑【停用】按钮
            holder.binding.useStatusImage.setImageResource(R.drawable.ic_stop_use);
            holder.binding.startOrStopContainer.setOnClickListener(v -> {
                setNetworkStatus(network.getNetworkId(), 1);
            });

        } else {
            //停用状态，点击侧滑【启用】按钮
            holder.binding.useStatusImage.setImageResource(R.drawable.ic_start_use);
            holder.binding.startOrStopContainer.setOnClickListener(v -> {
                setNetworkStatus(network.getNetworkId(), 0);
            });
        }

        holder.binding.phoneContainer.setOnClickListener(v -> {
            //侧滑，拨打手机电话
            if (Validator.isMobile(network.getMobile())) {
                SystemUtil.callPhone(context, network.getMobile());
            } else {
                ToastUtil.getInstance().showToast("号码有误，请确认");
            }
        });
    }

    @Override
    public NetworkViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View convertView = inflater.inflate(R.layout.adapter_upper_lower_levels_network_item, parent, false);
        return new NetworkViewHolder(convertView);
    }

    static class NetworkViewHolder extends ViewHolder {

        private AdapterUpperLowerLevelsNetworkItemBinding binding;

        public NetworkViewHolder(@NonNull View itemView) {
            super(itemView);
            if (getItemViewType() == 1) {
                return;
            }
            binding = DataBindingUtil.bind(itemView);
        }
    }

    /**
     * Callback for taps on a row's main container. It receives that row's network.
     */
    public interface OnNetworkClickListener {
        void onItemClick(NetworkBaseInfoByUserIdBean bean);
    }

    //设置网点状态
    public abstract void setNetworkStatus(String networkId, Integer status);

}
