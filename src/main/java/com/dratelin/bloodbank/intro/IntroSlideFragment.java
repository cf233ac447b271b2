/*
 * Shows one intro slide as an image. newInstance packs the slide number and drawable id into the
 * fragment's arguments, and onCreateView inflates the item layout. onViewCreated then reads the
 * arguments back and sets the drawable as the image's background.
 */
package com.dratelin.bloodbank.intro;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.dratelin.bloodbank.R;

public class IntroSlideFragment extends Fragment {


    int position;
    int photoId;
    View rootView;
    Context context;
    ImageView imageView;

    /**
     * The values go into arguments rather than constructor parameters because the framework keeps
     * arguments when it recreates the fragment.
     */
    public static IntroSlideFragment newInstance(int position, int photoRes) {

        // Instantiate a new fragment
        IntroSlideFragment fragment = new IntroSlideFragment();

        // Save the parameters
        Bundle bundle = new Bundle();
        bundle.putInt("position", position);
        bundle.putInt("photoId", photoRes);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {

        context = getActivity();

        // Inflate the layout for this fragment
       rootView= inflater.inflate(R.layout.fragment_intro_item, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The layout must contain into_image, or imageView is null and the call below throws.
        imageView=(ImageView)rootView.findViewById(R.id.into_image);

        // Without arguments the image keeps the background the layout gives it.
        if (getArguments() != null) {

            position = getArguments().getInt("position");
            photoId  = getArguments().getInt("photoId");

            imageView.setBackgroundResource(photoId);


        }
    }
}
