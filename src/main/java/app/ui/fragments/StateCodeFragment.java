/*
 * Lets the user pick a state from the static Contactbook.stateList inside the Browse_plan
 * activity, with a slide-in search bar that narrows the list. onCreateView hides the activity's
 * own toolbar and scrollbar layouts, binds a StateCodeAdapter over the full list, and wires the
 * search, close and back buttons. Each text change empties filteredList and calls filterStates,
 * which refills it by case-insensitive substring match and installs a new adapter over the result.
 */
package app.ui.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.StateCodeAdapter;
import com.mobile.tgc.Acticity.Browse_plan;
import com.mobile.tgc.Acticity.Contactbook;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.Dto.Response.getmoboperatorres_dto;
import com.mobile.tgc.R;

import java.util.ArrayList;
import java.util.List;

public class StateCodeFragment extends Fragment {

    View rootView;
    RecyclerView recyclerView;
    Browse_plan browsePlan;
    LinearLayoutManager layoutManager;
    List<getmoboperatorres_dto.StateList> filteredList = new ArrayList<>();
    RelativeLayout searchOpenButton,backButton,closeSearchButton;
    LinearLayout searchBar;
    EditText searchEdit;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        rootView = inflater.inflate(R.layout.state_code, container, false);


        // The hosting activity must be a Browse_plan; its layouts are hidden here, and it is
        // passed to each adapter.
        browsePlan = (Browse_plan)  getActivity();
        browsePlan.toolbarLayout.setVisibility(View.GONE);
        browsePlan.scrollbarLayout.setVisibility(View.GONE);

        FontUtils.applyFont(getActivity(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");

        {
            recyclerView=(RecyclerView) rootView.findViewById(R.id.rv);
            searchOpenButton = (RelativeLayout) rootView.findViewById(R.id.srch);
            searchBar = (LinearLayout) rootView.findViewById(R.id.searchbar);
            LinearLayout toolbarLayout = (LinearLayout) rootView.findViewById(R.id.toolbar);
            searchEdit = (EditText) rootView.findViewById(R.id.search_et);
            backButton=(RelativeLayout) rootView.findViewById(R.id.back);
            closeSearchButton=(RelativeLayout) rootView.findViewById(R.id.back_s);


        }

        layoutManager=new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        StateCodeAdapter stateCodeAdapter=new StateCodeAdapter(getContext(), Contactbook.stateList, browsePlan);
        recyclerView.setAdapter(stateCodeAdapter);



        searchOpenButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Starts the bar 1500 pixels to the right and slides it into place over 700 ms.
                // fillAfter keeps the final position, and the bar is made visible at once so the
                // slide can be seen.
                TranslateAnimation animate = new TranslateAnimation(1500, 0, 0, 0);
                animate.setDuration(700);
                animate.setFillAfter(true);
                searchBar.startAnimation(animate);
                searchBar.setVisibility(View.VISIBLE);


            }
        });


        closeSearchButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Slides the bar 1500 pixels to the right; it is hidden only when the animation
                // ends.
                TranslateAnimation animate = new TranslateAnimation(0, 1500, 0, 0);
                animate.setDuration(700);
                animate.setFillAfter(true);
                searchBar.startAnimation(animate);


                animate.setAnimationListener(new Animation.AnimationListener() {

                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {

                        // clearAnimation drops the end transform kept by fillAfter before hiding,
                        // so the next slide-in starts from the bar's real position.
                        searchBar.clearAnimation();
                        searchBar.setVisibility(View.GONE);



                    }
                });



            }
        });



        searchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing first keeps results from piling up across keystrokes; typing "ka" after
                // "k" leaves only names containing "ka".
                filteredList.clear();
                filterStates();


            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().onBackPressed();
            }
        });

        FontUtils.applyFontToGroup((ViewGroup) rootView);
        return rootView;
    }






    /**
     * Lowercases both strings and checks containment, so "Tamil Nadu" matches "nad". An empty
     * query matches every name, which restores the full list when the field is cleared.
     */
    public static boolean matches(String value, String query) {
        return value.toLowerCase().contains(query.toLowerCase());
    }


    private void filterStates() {

        String text = searchEdit.getText().toString();


         // With an empty state list no new adapter is set, and the current one stays.
         if (Contactbook.stateList.size() > 0) {
            for (int i = 0 ; i < Contactbook.stateList.size(); i++) {

                final String categoryName = Contactbook.stateList.get(i).getStateName();

                if (matches(categoryName, text)) {
                    filteredList.add(Contactbook.stateList.get(i));


                }
            }

            // A new adapter per keystroke shows the freshly rebuilt filteredList.
            StateCodeAdapter stateCodeAdapter=new StateCodeAdapter(getContext(), filteredList, browsePlan);
            recyclerView.setAdapter(stateCodeAdapter);

        }

    }

}
