package com.solleno.notepad;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import com.solleno.notepad.databinding.ActivityMainBinding;

/**
 * Hosts the screens in fragment_container. The home screen is added once under HOME_TAG; every
 * other screen replaces it and goes on the back stack, so back brings the home screen back.
 */
public class MainActivity extends AppCompatActivity {

    private static final String HOME_TAG = "Home";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityMainBinding binding = ActivityMainBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.fragment_container, new HomeFragment(), HOME_TAG)
                    .commit();
        }
    }

    public HomeFragment getHomeFragment() {
        return (HomeFragment) getSupportFragmentManager().findFragmentByTag(HOME_TAG);
    }

    public void openEditFragment(HomeFragment.Note note, int position) {
        EditFragment editFragment = new EditFragment();
        Bundle args = new Bundle();
        args.putSerializable("note", note);
        args.putInt("position", position);
        editFragment.setArguments(args);
        loadFragment(editFragment, "Edit");
    }

    public void loadFragment(Fragment fragment, String tag) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .addToBackStack(tag)
                .commit();
    }
}
