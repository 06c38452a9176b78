/*
 * Inflates R.layout.fragment_fine into the container without attaching it, and leaves attaching to
 * the fragment manager; it keeps no state and has no other logic.
 */
package com.teldatro.saleonline.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.teldatro.saleonline.R;

public class FineFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_fine,container,false);
    }
}
