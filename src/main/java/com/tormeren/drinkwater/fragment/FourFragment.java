/*
 * Builds a settings page in which rows start something when clicked: two rows open WebViewActivity
 * with a page address and a title, one opens FeedbackActivity, and one opens the system share
 * chooser. The login image and the sound row only show a toast saying the feature is not available
 * yet. initView attaches every listener right after the layout is inflated.
 */
package com.tormeren.drinkwater.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.tormeren.drinkwater.R;
import com.tormeren.drinkwater.activity.FeedbackActivity;
import com.tormeren.drinkwater.activity.WebViewActivity;
import com.tormeren.drinkwater.utils.DrinksTypeUtils;

public class FourFragment extends Fragment {

    ImageView iv_login;
    RelativeLayout rl_sound,rl_sound_tip,rl_share,rl_user,rl_privacy,rl_feedback,rl_version;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.four_fragment, container, false);
        initView(view);
        return view;
    }

    private void initView(View view) {
        iv_login = view.findViewById(R.id.iv_login);
        rl_sound = view.findViewById(R.id.rl_sound);
        rl_sound_tip = view.findViewById(R.id.rl_sound_tip);
        rl_share = view.findViewById(R.id.rl_share);
        rl_privacy = view.findViewById(R.id.rl_privacy);
        rl_user = view.findViewById(R.id.rl_user);
        rl_feedback = view.findViewById(R.id.rl_feedback);
        rl_version = view.findViewById(R.id.rl_version);

        rl_sound_tip.setOnClickListener(v -> {

        });

        rl_share.setOnClickListener(v -> {
            share();
        });

        rl_user.setOnClickListener(v->{
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // The extras go under the keys "url" and "title"; the title text means user agreement.
            intent.putExtra("url",DrinksTypeUtils.USER);
            intent.putExtra("title","用户协议");
            startActivity(intent);
        });

        rl_privacy.setOnClickListener(v->{
            Intent intent = new Intent(getActivity(), WebViewActivity.class);
            // Same extras as the user-agreement row, with the privacy address and a title meaning
            // privacy agreement.
            intent.putExtra("url",DrinksTypeUtils.PRIVACY);
            intent.putExtra("title","隐私协议");
            startActivity(intent);
        });

        rl_feedback.setOnClickListener(v->{
            Intent intent = new Intent(getActivity(), FeedbackActivity.class);
            startActivity(intent);
        });

        iv_login.setOnClickListener(v->{
            Toast.makeText(getActivity(), "暂无登录功能，后续会持续开发",Toast.LENGTH_SHORT).show();
        });
        rl_sound.setOnClickListener(v->{ Toast.makeText(getActivity(), "暂无其他提醒方式，后续会持续开发",Toast.LENGTH_SHORT).show();

        });
    }

    private void share() {
        // Sends plain text made of the app name followed by a phrase urging others to download it;
        // createChooser makes the user pick the target app each time, with the app name as the
        // chooser title.
        Intent textIntent = new Intent(Intent.ACTION_SEND);
        textIntent.setType("text/plain");
        textIntent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name) + "快去下载吧");
        startActivity(Intent.createChooser(textIntent, getString(R.string.app_name)));
    }

}
