/*
 * Shows the profile tab: an avatar, a name and an info line on top, with a grid of item titles
 * taken from a string array resource. onCreateView binds the views and fills the grid once.
 * onResume rereads the login flag every time the fragment comes back, so returning from
 * LoginActivity updates the header. When logged out, the name reads as a login prompt and opens
 * LoginActivity on tap. When logged in, the header shows the avatar, username and education
 * information of the stored login entity.
 */
package com.platform.as.conscription.home.ui;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.library.recycler.widget.RecyclerListView;
import com.platform.as.conscription.ASApplication;
import com.platform.as.conscription.R;
import com.platform.as.conscription.base.ui.BaseFragment;
import com.platform.as.conscription.home.adapter.MineAdapter;
import com.platform.as.conscription.util.PreferenceUtil;

import java.util.Arrays;

public class HomeMineFragment extends BaseFragment{
    private ImageView avatar;
    private TextView name;
    private TextView info;
    private RecyclerListView gridView;

    public static HomeMineFragment newInstance() {
        Bundle args = new Bundle();
        HomeMineFragment fragment = new HomeMineFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle
            savedInstanceState) {
        View v = inflater.inflate(R.layout.home_mine_fragment, container, false);
        avatar = v.findViewById(R.id.iv_mine_avatar);
        name = v.findViewById(R.id.tv_mine_name);
        info = v.findViewById(R.id.tv_mine_info);
        gridView = v.findViewById(R.id.gridView);
        // Grid rows are the entries of mine_item_title, in resource order.
        String[] strs = getResources().getStringArray(R.array.mine_item_title);
        MineAdapter adapter = new MineAdapter(Arrays.asList(strs));
        gridView.setAdapter(adapter);
        return v;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Checked on each resume rather than once, so the header follows logins and logouts made
        // elsewhere.
        if(!PreferenceUtil.getInstance().getIsLogin()){
            Glide.with(this).load("").into(avatar);
            name.setText("请登录");
            info.setText(null);
            // The tap-to-login listener is only attached in the logged-out branch. The logged-in
            // branch removes it.
            name.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(activity, LoginActivity.class));
                }
            });
        }else{
            // Requires a login entity to be stored whenever the login flag is set, since its
            // getters are called without a null check.
            Glide.with(this).load(ASApplication.getInstance().getLoginEntity().getAvatar()).into(avatar);
            name.setText(ASApplication.getInstance().getLoginEntity().getUsername());
            info.setText(ASApplication.getInstance().getLoginEntity().getEducation_information());
            name.setOnClickListener(null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
