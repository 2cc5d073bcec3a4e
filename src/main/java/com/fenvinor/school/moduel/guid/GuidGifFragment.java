/*
 * Plays an animated GIF whose path is passed through newInstance. onCreate reads the path from the
 * arguments, onCreateView inflates the layout, and onViewCreated has Glide load the path as a GIF
 * into the image view. Keeping the path in the arguments lets it survive when the framework
 * recreates the fragment.
 */
package com.fenvinor.school.moduel.guid;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.fenvinor.school.R;
import com.fenvinor.school.widget.imageloader.MaImageView;

public class GuidGifFragment extends Fragment {
    private String gifPath;
    private MaImageView iv_gif;

    /**
     * The framework recreates fragments through this no-argument constructor, so state must travel
     * in the arguments bundle and not through constructor parameters.
     */
    public GuidGifFragment() {
    }

    public static GuidGifFragment newInstance(String gifPath) {
        GuidGifFragment fragment = new GuidGifFragment();
        Bundle args = new Bundle();
        args.putString("gifPath", gifPath);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // gifPath stays null when the fragment was created without arguments.
            gifPath = getArguments().getString("gifPath");
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        iv_gif = view.findViewById(R.id.iv_gif);
        Glide.with(iv_gif).asGif().load(gifPath).into(iv_gif);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_guid_gif, container, false);
        return view;
    }
}
