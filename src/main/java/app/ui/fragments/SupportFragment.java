package app.ui.fragments;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.mobile.tgc.Acticity.Dashboard;
import com.mobile.tgc.Classes.AppConstants;
import com.mobile.tgc.Classes.FontUtils;
import com.mobile.tgc.R;

public class SupportFragment extends Fragment {
	RelativeLayout backButton;
	View rootView;
	RelativeLayout facebookButton;
	RelativeLayout instagramButton;
	RelativeLayout twitterButton;
	RelativeLayout youtubeButton;
	LinearLayout callLayout;
	LinearLayout mailLayout;
	Dashboard d;
	SharedPreferences preferences;
	String twitterUrl;
	String facebookUrl;
	String instagramUrl;
	String youtubeUrl;
	@Override
	public void onResume() {
		super.onResume();

		// The root view must be focusable and hold focus to receive key events through its
		// OnKeyListener.
		getView().setFocusableInTouchMode(true);
		getView().requestFocus();
		getView().setOnKeyListener( new View.OnKeyListener() {

			@Override
			public boolean onKey( View v, int keyCode, KeyEvent event ) {

				// Acting only on ACTION_UP means one press replaces the fragment once. The DOWN
				// event is still consumed, because true is returned for every key.
				if( keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP ) {
					((Dashboard) getContext()).replaceFragmentAnimated(new DashboardFragment());
				}
				return true;
			}
		} );
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.support, container, false);
		FontUtils.setFont(getContext(), "SERIF", "fonts/157c6cc36dd65b1b2adc9e7f3329c761.ttf");
		FontUtils.applyFonts((ViewGroup) rootView);
		backButton= (RelativeLayout)rootView.findViewById(R.id.back);
		RelativeLayout rl=(RelativeLayout)rootView.findViewById(R.id.rl);
		facebookButton=(RelativeLayout)rootView. findViewById(R.id.fb_btn);
		instagramButton=(RelativeLayout)rootView. findViewById(R.id.insta_btn);
		twitterButton=(RelativeLayout)rootView. findViewById(R.id.twitter_btn);
		youtubeButton=(RelativeLayout)rootView. findViewById(R.id.youtube_btn);
		callLayout=(LinearLayout)rootView. findViewById(R.id.call);
		mailLayout=(LinearLayout)rootView. findViewById(R.id.mail);
		d=(Dashboard)getActivity();

	preferences = getContext().getSharedPreferences("Mypreference", Context.MODE_PRIVATE);
	twitterUrl = 	preferences.getString(AppConstants.twitterUrlKey, null);
		facebookUrl = 	preferences.getString(AppConstants.fbUrlKey, null);
		instagramUrl = 	preferences.getString(AppConstants.instaUrlKey, null);
		youtubeUrl = 	preferences.getString(AppConstants.youtubeUrlKey, null);

		facebookButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				// Any exception, such as no app able to handle the link, is swallowed, so the tap
				// does nothing.
				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("https://"+facebookUrl));
					getContext().startActivity(i);
				} catch (Exception e) {

				}
			}
		});

		twitterButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("https://"+twitterUrl));
					getContext().startActivity(i);
				} catch (Exception e) {

				}
			}
		});


		instagramButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("https://"+instagramUrl));
					getContext().startActivity(i);
				} catch (Exception e) {

				}
			}
		});

		youtubeButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				try {
					Intent i = new Intent(Intent.ACTION_VIEW);
					i.setData(Uri.parse("https://"+youtubeUrl));
					getContext().startActivity(i);
				} catch (Exception e) {

				}
			}
		});


		callLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Navigation is handed to the host activity cast to Dashboard; this fragment does
				// no fragment transaction itself.
				d. replaceFragmentWithBackStack(new CallUsFragment());
			}
		});

		mailLayout.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				d.replaceFragmentWithBackStack(new MailUsFragment());

			}
		});
		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Opens a fresh Dashboard activity instead of popping the back stack, unlike the
				// hardware back key handled in onResume.
				Intent i = new Intent(getContext(), Dashboard.class);
				startActivity(i);

			}
		});




		return rootView;
	}

}
