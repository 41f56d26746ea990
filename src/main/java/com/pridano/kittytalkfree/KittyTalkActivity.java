/*
 * Runs a three-screen kitty phrase player inside one ViewFlipper: an animated start screen, a
 * kitty selector built on a wraparound ViewPager, and a player screen of phrase buttons that each
 * play a raw audio clip. A selector handler stores the chosen mood in selectedKitty and calls
 * startClick, and when the flipper's fade-in ends on the player screen the animation listener
 * builds that mood's buttons. Each button press goes to manageKittyPlayback, which stops the
 * previous clip before starting another and shares mediaPlayer, activePlayerButton and
 * playerButtonProgress with a completion listener and a background progress thread.
 * backButtonHandler walks the screens back, clearing the buttons and stopping playback, and
 * analytics events are sent along the way.
 */
package com.pridano.kittytalkfree;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ViewFlipper;

import com.google.ads.AdRequest;
import com.google.ads.AdSize;
import com.google.ads.AdView;
import com.google.android.apps.analytics.GoogleAnalyticsTracker;

/**
 * Screen and playback state lives in fields shared by the UI callbacks, the clip completion
 * listener and the progress thread. The View arguments of startClick, backButtonHandler and the
 * selector handlers are never read, which is why onBackPressed can pass null.
 */
public class KittyTalkActivity extends Activity {
    
	/**
	 * Adapter for the selector pager; its getCount drives the wraparound jumps in
	 * KittyPagerChangeListener.
	 */
	KittyPager inApp_KittyPager_Adapter;
	
	// declare buttons
    ImageButton inApp_KittyBtn_0, inApp_KittyBtn_1, inApp_KittyBtn_2, inApp_KittyBtn_3, inApp_KittyBtn_4, inApp_KittyBtn_5;
    
    // declare ad view
    private AdView adView;

    // declare instance of image anim
    AnimationDrawable frameAnimation_mainLayout;

    /**
     * Holds the start screen, the selector (inAppLayout) and the player (playerLayout) in that
     * order: startClick moves forward one screen and backButtonHandler moves back one. Both
     * directions play the same fade-in animation, so its end listener runs after every switch and
     * checks which screen is current.
     */
    ViewFlipper flip;
    
    // declare KittyPager
    ViewPager inApp_kittyPager;

    // declare media player
    MediaPlayer mediaPlayer;
	
    // declare selected kitty
    String selectedKitty;
    
    // declare player button global vars
    KittyPlayerButton activePlayerButton;
    /**
     * Progress bar of the clip now playing; a new one is made per clip and attached to the active
     * button's wrapper. The completion listener and the progress thread both read this field when
     * they run, not a copy taken when the clip started.
     */
    ProgressBar playerButtonProgress;
    /**
     * Column of per-button wrapper layouts on the player screen; filled by the fade-in listener
     * and emptied by backButtonHandler, so one mood's buttons are gone before the next mood is
     * shown.
     */
    LinearLayout playerButtonContainer;

    
	// Google Analytics
    GoogleAnalyticsTracker tracker;
	
    /**
     * Builds the start screen and wires the flipper and pager. The phrase buttons are not made
     * here but later in the fade-in listener, because the mood is only known after a selector tap.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The superclass call comes first, as Activity requires before any other setup.
        super.onCreate(savedInstanceState);
        
        // start Analytics tracking
    	tracker = GoogleAnalyticsTracker.getInstance();
    	
    	// The session is started before setContentView and before onResume sends its first page
    	// view, so every tracking call on this tracker follows it.
    	tracker.startNewSession("UA-XXXXXXXX-X", 10, this);
        
        // Every findViewById below depends on this layout being set first; before it they would
        // return null.
        setContentView(R.layout.main);

		// ADS //
		// Create the ad view
		 adView = new AdView(this, AdSize.BANNER, "YOUR_AD_UNIT_ID");
		 
		 // Get our ad-container view from the resource
		 LinearLayout adViewLayout = (LinearLayout)this.findViewById(R.id.adViewContainer);
		 
		 // Add the adView to it
		 adViewLayout.addView(adView);
		 
		 // Initiate a generic request to load it with an ad
		 AdRequest adRequest = new AdRequest();
		 // The ad view stays in adViewContainer for the life of the activity and is destroyed in
		 // onDestroy.
		 adView.loadAd(adRequest);
		 // END ADS //
        
        // global var initialized
        playerButtonContainer = (LinearLayout)findViewById(R.id.playerLayout_ButtonContainer);
        
        // This image view on the start screen carries the frame animation as its background.
        ImageView starScreenAnimation = (ImageView) findViewById(R.id.mainLayoutAnimation);
        starScreenAnimation.setBackgroundResource(R.drawable.startscreen_animation);
        
        // getBackground returns the AnimationDrawable just set, kept in a field so startClick can
        // stop it and backButtonHandler can restart it.
        frameAnimation_mainLayout = (AnimationDrawable) starScreenAnimation.getBackground();
        
        // start the animation once the view is attached
        starScreenAnimation.post(new Starter_mainLayout());
        
        // All three screens are children of this flipper; which one is current decides what the
        // back key and the fade-in listener do.
        flip = (ViewFlipper) findViewById(R.id.mainFlipper);
        
        // showNext and showPrevious both use these two animations, so the listener on the
        // in-animation fires after moving in either direction.
        flip.setInAnimation(this, android.R.anim.fade_in);
        flip.setOutAnimation(this, android.R.anim.fade_out);

        // The listener hangs on the in-animation object itself; if flip later got a different
        // in-animation, this listener would be dropped and no player buttons would be built.
        flip.getInAnimation().setAnimationListener(new Animation.AnimationListener()
        {

			 // Not used; only the end of the fade matters.
			 public void onAnimationStart(Animation animation) 
			 {
			 }
			 
			 public void onAnimationRepeat(Animation animation) 
			 {
			 }
			 
			 // Runs once the incoming screen has fully faded in. When that screen is the player it
			 // adds one button per phrase for selectedKitty; when it is the start screen or the
			 // selector it does nothing.
			 public void onAnimationEnd(Animation animation) 
			 {
				 // ************** playerlayout stuff ************** //
					// define general playerButton parent params
				     RelativeLayout.LayoutParams containerLayoutParams = new RelativeLayout.LayoutParams
				    		 (RelativeLayout.LayoutParams.MATCH_PARENT,(getPxFromDp(60)));
				     // One params object, MATCH_PARENT wide and 60dp tall, is shared by every
				     // wrapper this call creates; at density 2.0 the height is getPxFromDp(60) =
				     // 120 px.
				     containerLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
				     containerLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
				       
				     // Coming back to the selector or start screen fails this test, so buttons are
				     // built only on the way forward into the player.
				     if(flip.getCurrentView ()== findViewById(R.id.playerLayout))
			        {
				    	 // These == tests compare references; they match only because the selector
				    	 // handlers assign these same string literals, which Java makes one object
				    	 // per literal. With a null selectedKitty none of the six blocks run and
				    	 // the player stays empty. Happy gets six buttons, happy_0 to happy_5.
				    	 if (selectedKitty == "happy") {
				    	// ************** Initialize happy phrases ************** //
				    	        	
				        final KittyPlayerButton playerButton_happy0 = new KittyPlayerButton(getApplicationContext());
				            
				        // The label is what the user sees; the same text is sent as the event
				        // label in the click listener, so the two must be changed together to keep
				        // analytics in step with the screen.
				        playerButton_happy0.setText("Hello.");
				            
				        // Each listener tracks first and then plays; v is the clicked
				        // KittyPlayerButton itself, which manageKittyPlayback casts back and uses
				        // to find its wrapper.
				        playerButton_happy0.setOnClickListener(new View.OnClickListener() {
				        		@Override
				        		public void onClick(View v) {
				        			// track
				        			tracker.trackEvent("PlayerScreen", "Happy", "Hello.", -1);
				        			// play!
				        			manageKittyPlayback(R.raw.happy_0,v);
				                }
				         });
				              
				        // Every button sits alone in its own RelativeLayout because
				        // manageKittyPlayback takes the button's parent as a RelativeLayout and
				        // adds the progress bar there. Adding the button straight to the
				        // LinearLayout container would make that cast throw, and the cast runs
				        // before the method's try block.
				        final RelativeLayout playerButtonAndProgressContainer = new RelativeLayout(getBaseContext());
				        // The shared params give each wrapper its 60dp height, so the progress bar
				        // aligned to the wrapper's bottom lands inside the button's row.
				        playerButtonAndProgressContainer.setLayoutParams(containerLayoutParams);
				        // The button is the wrapper's first child; the progress bar, while a clip
				        // plays, is its second.
				        playerButtonAndProgressContainer.addView(playerButton_happy0);
				              
				        // GIVE HIM A HOME!
				        playerButtonContainer.addView(playerButtonAndProgressContainer);
				        
				     
				            
				     // ************** Initialize Button ************** //
				            
				        final KittyPlayerButton playerButton_happy1 = new KittyPlayerButton(getApplicationContext());
				          
				        // Buttons are numbered in order of the raw resources: the second label
				        // goes with happy_1.
				        playerButton_happy1.setText("I love you.");
				            
				        // The resource id is fixed per listener, so swapping labels between blocks
				        // also means swapping the R.raw ids.
				        playerButton_happy1.setOnClickListener(new View.OnClickListener() {
				      		@Override
				      		public void onClick(View v) {
				      			// track
				      			tracker.trackEvent("PlayerScreen", "Happy", "I love you.", -1);
				      			// play!
				      			manageKittyPlayback(R.raw.happy_1,v);
				             }
				         });
				              
				        // A separate wrapper per button keeps each progress bar under its own
				        // button, since the bar is added to whichever wrapper holds the clicked
				        // button.
				        final RelativeLayout playerButtonAndProgressContainer2 = new RelativeLayout(getBaseContext());
				        playerButtonAndProgressContainer2.setLayoutParams(containerLayoutParams);
				        // playerButtonContainer lays the wrappers out in the order they are added,
				        // so the order of these blocks is the order on screen.
				        playerButtonAndProgressContainer2.addView(playerButton_happy1);
				      
				              
				        // GIVE HIM A HOME!
				        playerButtonContainer.addView(playerButtonAndProgressContainer2);
				        
				     
				            
				     // ************** Initialize Button ************** //
				            
				        final KittyPlayerButton playerButton_happy2 = new KittyPlayerButton(getApplicationContext());
				            
				        // Every block follows the same four steps: make the button, set its label,
				        // set its listener, then wrap it and add the wrapper.
				        playerButton_happy2.setText("Don't sleep, please.");
				            
				        playerButton_happy2.setOnClickListener(new View.OnClickListener() {
				          		@Override
				          		public void onClick(View v) {
				          			// track
				          			tracker.trackEvent("PlayerScreen", "Happy", "Don't sleep, please.", -1);
				          			// play!
				          			manageKittyPlayback(R.raw.happy_2,v);
				                 }
				             });
				              
				        // The wrapper takes the base context while the button takes the
				        // application context; each only needs a context to be created.
				        final RelativeLayout playerButtonAndProgressContainer3 = new RelativeLayout(getBaseContext());
				        playerButtonAndProgressContainer3.setLayoutParams(containerLayoutParams);
				        playerButtonAndProgressContainer3.addView(playerButton_happy2);
				              
				        // GIVE HIM A HOME!
				        playerButtonContainer.addView(playerButtonAndProgressContainer3);
				        
				     
				            
				     // ************** Initialize Button ************** //
				            
				        final KittyPlayerButton playerButton_happy3 = new KittyPlayerButton(getApplicationContext());
				           
				        // Fourth happy phrase, played from happy_3.
				        playerButton_happy3.setText("Let me in.");
				            
				        playerButton_happy3.setOnClickListener(new View.OnClickListener() {
				          		@Override
				          		public void onClick(View v) {
				          			// track
				          			tracker.trackEvent("PlayerScreen", "Happy", "Let me in.", -1);
				          			// play!
				          			manageKittyPlayback(R.raw.happy_3,v);
				                }
				         });
				              
				        // The params object is shared, not copied, so changing it after this point
				        // would affect every wrapper already added.
				        final RelativeLayout playerButtonAndProgressContainer4 = new RelativeLayout(getBaseContext());
				        playerButtonAndProgressContainer4.setLayoutParams(containerLayoutParams);
				        playerButtonAndProgressContainer4.addView(playerButton_happy3);
				              
				        // GIVE HIM A HOME!
				        playerButtonContainer.addView(playerButtonAndProgressContainer4);
				        
				     
				     // ************** Initialize Button ************** //
				            
				        final KittyPlayerButton playerButton_happy4 = new KittyPlayerButton(getApplicationContext());
				           
				        // Fifth happy phrase, played from happy_4.
				        playerButton_happy4.setText("Play with me.");
				            
				        playerButton_happy4.setOnClickListener(new View.OnClickListener() {
				          		@Override
				          		public void onClick(View v) {
				          			// track
				          			tracker.trackEvent("PlayerScreen", "Happy", "Play with me.", -1);
				          			// play!
				          			manageKittyPlayback(R.raw.happy_4,v);
				                }
				         });
				              
				        final RelativeLayout playerButtonAndProgressContainer5 = new RelativeLayout(getBaseContext());
				        playerButtonAndProgressContainer5.setLayoutParams(containerLayoutParams);
				        playerButtonAndProgressContainer5.addView(playerButton_happy4);
				              
				        // GIVE HIM A HOME!
				        playerButtonContainer.addView(playerButtonAndProgressContainer5);
				        
				     // ************** Initialize Button ************** //
						            
					        final KittyPlayerButton playerButton_happy5 = new KittyPlayerButton(getApplicationContext());
					           
					        // Sixth and last happy phrase, played from happy_5.
					        playerButton_happy5.setText("Be my friend.");
					            
					        playerButton_happy5.setOnClickListener(new View.OnClickListener() {
					          		@Override
					          		public void onClick(View v) {
					          			// track
					      	         	tracker.trackEvent("PlayerScreen", "Happy", "Be my friend.", -1);
					          			// play!
					      	 			manageKittyPlayback(R.raw.happy_5,v);
					                }
					         });
					              
					        // Last happy wrapper; after it, control falls through the remaining
					        // mood tests, none of which can match.
					        final RelativeLayout playerButtonAndProgressContainer6 = new RelativeLayout(getBaseContext());
					        playerButtonAndProgressContainer6.setLayoutParams(containerLayoutParams);
					        playerButtonAndProgressContainer6.addView(playerButton_happy5);
					              
					        // GIVE HIM A HOME!
					        playerButtonContainer.addView(playerButtonAndProgressContainer6);
				        
					    }
				        
				        
				    	 // Sleepy has four phrases, sleepy_0 to sleepy_3. The blocks are separate
				    	 // ifs rather than else-ifs, but since selectedKitty holds one literal at
				    	 // a time at most one of them matches.
				    	 if (selectedKitty == "sleepy") {
					    // ************** Initialize sleepy phrases ************** //
					    	        	
					        final KittyPlayerButton playerButton_sleepy0 = new KittyPlayerButton(getApplicationContext());
					            
					        // First sleepy phrase; its listener tracks under the "Sleepy" action
					        // and plays sleepy_0.
					        playerButton_sleepy0.setText("I'm in dreamland.");
					            
					        playerButton_sleepy0.setOnClickListener(new View.OnClickListener() {
					        		@Override
					        		public void onClick(View v) {
					        			// track
					      	       		tracker.trackEvent("PlayerScreen", "Sleepy", "I'm in dreamland.", -1);
					        			// play!
					      	 			manageKittyPlayback(R.raw.sleepy_0,v);
					                }
					         });
					              
					        // Each mood block declares its own wrapper variables, so the names can
					        // repeat across blocks without clashing.
					        final RelativeLayout playerButtonAndProgressContainer = new RelativeLayout(getBaseContext());
					        playerButtonAndProgressContainer.setLayoutParams(containerLayoutParams);
					        playerButtonAndProgressContainer.addView(playerButton_sleepy0);
					              
					        // GIVE HIM A HOME!
					        playerButtonContainer.addView(playerButtonAndProgressContainer);
					        
					     
					            
					     // ************** Initialize Button ************** //
					            
					        final KittyPlayerButton playerButton_sleepy1 = new KittyPlayerButton(getApplicationContext());
					          
					        // Second sleepy phrase, played from sleepy_1.
					        playerButton_sleepy1.setText("Dreaming about you.");
					            
					        playerButton_sleepy1.setOnClickListener(new View.OnClickListener() {
					      		@Override
					      		public void onClick(View v) {
					      			// track
					      	    	tracker.trackEvent("PlayerScreen", "Sleepy", "Dreaming about you.", -1);
					      			// play!
					      	 		manageKittyPlayback(R.raw.sleepy_1,v);
					             }
					         });
					              
					        final RelativeLayout playerButtonAndProgressContainer2 = new RelativeLayout(getBaseContext());
					        playerButtonAndProgressContainer2.setLayoutParams(containerLayoutParams);
					        playerButtonAndProgressContainer2.addView(playerButton_sleepy1);
					      
					              
					        // GIVE HIM A HOME!
					        playerButtonContainer.addView(playerButtonAndProgressContainer2);
					        
					     
					            
					     // ************** Initialize Button ************** //
					            
					        final KittyPlayerButton playerButton_sleepy2 = new KittyPlayerButton(getApplicationContext());
					            
					        // Third sleepy phrase, played from sleepy_2.
					        playerButton_sleepy2.setText("I'm sleepy.");
					            
					        playerButton_sleepy2.setOnClickListener(new View.OnClickListener() {
					          		@Override
					          		public void onClick(View v) {
					          			// track
					      	        	tracker.trackEvent("PlayerScreen", "Sleepy", "I'm sleepy.", -1);
					          			// play!
					      	 			manageKittyPlayback(R.raw.sleepy_2,v);
					                 }
					             });
					              
					        final RelativeLayout playerButtonAndProgressContainer3 = new RelativeLayout(getBaseContext());
					        playerButtonAndProgressContainer3.setLayoutParams(containerLayoutParams);
					        playerButtonAndProgressContainer3.addView(playerButton_sleepy2);
					              
					        // GIVE HIM A HOME!
					        playerButtonContainer.addView(playerButtonAndProgressContainer3);
					        
					     
					            
					     // ************** Initialize Button ************** //
					            
					        final KittyPlayerButton playerButton_sleepy3 = new KittyPlayerButton(getApplicationContext());
					           
					        // Fourth and last sleepy phrase, played from sleepy_3.
					        playerButton_sleepy3.setText("I had a bad dream.");
					            
					        playerButton_sleepy3.setOnClickListener(new View.OnClickListener() {
					          		@Override
					          		public void onClick(View v) {
					          			// track
					      	        	tracker.trackEvent("PlayerScreen", "Sleepy", "I had a bad dream.", -1);
					          			// play!
					      	 			manageKittyPlayback(R.raw.sleepy_3,v);
					                }
					         });
					              
					        final RelativeLayout playerButtonAndProgressContainer4 = new RelativeLayout(getBaseContext());
					        playerButtonAndProgressContainer4.setLayoutParams(containerLayoutParams);
					        playerButtonAndProgressContainer4.addView(playerButton_sleepy3);
					              
					        // GIVE HIM A HOME!
					        playerButtonContainer.addView(playerButtonAndProgressContainer4);
					        
					         
					     }
					        
					     
					    	 // Cute is the longest list, eight buttons from cute_0 to cute_7,
					    	 // which at 60dp per row is 480dp of rows.
					    	 if (selectedKitty == "cute") {
						    // ************** Initialize cute phrases ************** //
						    	        	
						        final KittyPlayerButton playerButton_cute0 = new KittyPlayerButton(getApplicationContext());
						            
						        // First cute phrase; its listener tracks under the "Cute" action
						        // and plays cute_0.
						        playerButton_cute0.setText("I need my Mom.");
						            
						        playerButton_cute0.setOnClickListener(new View.OnClickListener() {
						        		@Override
						        		public void onClick(View v) {
						        			// track
						      	       		tracker.trackEvent("PlayerScreen", "Cute", "I need my Mom.", -1);
						        			// play!
						      	 			manageKittyPlayback(R.raw.cute_0,v);
						                }
						         });
						              
						        final RelativeLayout playerButtonAndProgressContainer = new RelativeLayout(getBaseContext());
						        playerButtonAndProgressContainer.setLayoutParams(containerLayoutParams);
						        playerButtonAndProgressContainer.addView(playerButton_cute0);
						              
						        // GIVE HIM A HOME!
						        playerButtonContainer.addView(playerButtonAndProgressContainer);
						        
						     
						            
						     // ************** Initialize Button ************** //
						            
						        final KittyPlayerButton playerButton_cute1 = new KittyPlayerButton(getApplicationContext());
						          
						        // Second cute phrase, played from cute_1.
						        playerButton_cute1.setText("Wait for me.");
						            
						        playerButton_cute1.setOnClickListener(new View.OnClickListener() {
						      		@Override
						      		public void onClick(View v) {
						      			// track
						      	    	tracker.trackEvent("PlayerScreen", "Cute", "Wait for me.", -1);
						      			// play!
						      	 		manageKittyPlayback(R.raw.cute_1,v);
						             }
						         });
						              
						        final RelativeLayout playerButtonAndProgressContainer2 = new RelativeLayout(getBaseContext());
						        playerButtonAndProgressContainer2.setLayoutParams(containerLayoutParams);
						        playerButtonAndProgressContainer2.addView(playerButton_cute1);
						      
						              
						        // GIVE HIM A HOME!
						        playerButtonContainer.addView(playerButtonAndProgressContainer2);
						        
						     
						            
						     // ************** Initialize Button ************** //
						            
						        final KittyPlayerButton playerButton_cute2 = new KittyPlayerButton(getApplicationContext());
						            
						        // Third cute phrase, played from cute_2.
						        playerButton_cute2.setText("Where are you?");
						            
						        playerButton_cute2.setOnClickListener(new View.OnClickListener() {
						          		@Override
						          		public void onClick(View v) {
						          			// track
						      	        	tracker.trackEvent("PlayerScreen", "Cute", "Where are you?", -1);
						          			// play!
						      	 			manageKittyPlayback(R.raw.cute_2,v);
						                 }
						             });
						              
						        final RelativeLayout playerButtonAndProgressContainer3 = new RelativeLayout(getBaseContext());
						        playerButtonAndProgressContainer3.setLayoutParams(containerLayoutParams);
						        playerButtonAndProgressContainer3.addView(playerButton_cute2);
						              
						        // GIVE HIM A HOME!
						        playerButtonContainer.addView(playerButtonAndProgressContainer3);
						        
						     
						            
						     // ************** Initialize Button ************** //
						            
						        final KittyPlayerButton playerButton_cute3 = new KittyPlayerButton(getApplicationContext());
						           
						        // Fourth cute phrase, played from cute_3.
						        playerButton_cute3.setText("Give me a hug.");
						            
						        playerButton_cute3.setOnClickListener(new View.OnClickListener() {
						          		@Override
						          		public void onClick(View v) {
						          			// track
						      	        	tracker.trackEvent("PlayerScreen", "Cute", "Give me a hug.", -1);
						          			// play!
						      	 			manageKittyPlayback(R.raw.cute_3,v);
						                }
						         });
						              
						        final RelativeLayout playerButtonAndProgressContainer4 = new RelativeLayout(getBaseContext());
						        playerButtonAndProgressContainer4.setLayoutParams(containerLayoutParams);
						        playerButtonAndProgressContainer4.addView(playerButton_cute3);
						              
						        // GIVE HIM A HOME!
						        playerButtonContainer.addView(playerButtonAndProgressContainer4);
						        
						     // ************** Initialize Button ************** //
								            
							        final KittyPlayerButton playerButton_cute4 = new KittyPlayerButton(getApplicationContext());
							           
							        // Fifth cute phrase, played from cute_4.
							        playerButton_cute4.setText("I'm afraid.");
							            
							        playerButton_cute4.setOnClickListener(new View.OnClickListener() {
							          		@Override
							          		public void onClick(View v) {
							          			// track
							      	        	tracker.trackEvent("PlayerScreen", "Cute", "I'm afraid.", -1);
							          			// play!
							      	 			manageKittyPlayback(R.raw.cute_4,v);
							                }
							         });
							              
							        final RelativeLayout playerButtonAndProgressContainer5 = new RelativeLayout(getBaseContext());
							        playerButtonAndProgressContainer5.setLayoutParams(containerLayoutParams);
							        playerButtonAndProgressContainer5.addView(playerButton_cute4);
							              
							        // GIVE HIM A HOME!
							        playerButtonContainer.addView(playerButtonAndProgressContainer5);
							        
							     // ************** Initialize Button ************** //
									            
								        final KittyPlayerButton playerButton_cute5 = new KittyPlayerButton(getApplicationContext());
								           
								        // Sixth cute phrase, played from cute_5.
								        playerButton_cute5.setText("I miss you.");
								            
								        playerButton_cute5.setOnClickListener(new View.OnClickListener() {
								          		@Override
								          		public void onClick(View v) {
								          			// track
								      	        	tracker.trackEvent("PlayerScreen", "Cute", "I miss you.", -1);
								          			// play!
								      	 			manageKittyPlayback(R.raw.cute_5,v);
								                }
								         });
								              
								        final RelativeLayout playerButtonAndProgressContainer6 = new RelativeLayout(getBaseContext());
								        playerButtonAndProgressContainer6.setLayoutParams(containerLayoutParams);
								        playerButtonAndProgressContainer6.addView(playerButton_cute5);
								              
								        // GIVE HIM A HOME!
								        playerButtonContainer.addView(playerButtonAndProgressContainer6);
								        
								     // ************** Initialize Button ************** //
										            
									        final KittyPlayerButton playerButton_cute6 = new KittyPlayerButton(getApplicationContext());
									           
									        // Seventh cute phrase, played from cute_6.
									        playerButton_cute6.setText("Don't leave me.");
									            
									        playerButton_cute6.setOnClickListener(new View.OnClickListener() {
									          		@Override
									          		public void onClick(View v) {
									          			// track
									      	        	tracker.trackEvent("PlayerScreen", "Cute", "Don't leave me.", -1);
									          			// play!
									      	 			manageKittyPlayback(R.raw.cute_6,v);
									                }
									         });
									              
									        final RelativeLayout playerButtonAndProgressContainer7 = new RelativeLayout(getBaseContext());
									        playerButtonAndProgressContainer7.setLayoutParams(containerLayoutParams);
									        playerButtonAndProgressContainer7.addView(playerButton_cute6);
									              
									        // GIVE HIM A HOME!
									        playerButtonContainer.addView(playerButtonAndProgressContainer7);
									        
									     // ************** Initialize Button ************** //
											            
										        final KittyPlayerButton playerButton_cute7 = new KittyPlayerButton(getApplicationContext());
										           
										        // Eighth and last cute phrase, played from cute_7.
										        playerButton_cute7.setText("I just woke up.");
										            
										        playerButton_cute7.setOnClickListener(new View.OnClickListener() {
										          		@Override
										          		public void onClick(View v) {
										          			// track
										      	        	tracker.trackEvent("PlayerScreen", "Cute", "I just woke up.", -1);
										          			// play!
										      	 			manageKittyPlayback(R.raw.cute_7,v);
										                }
										         });
										              
										        final RelativeLayout playerButtonAndProgressContainer8 = new RelativeLayout(getBaseContext());
										        playerButtonAndProgressContainer8.setLayoutParams(containerLayoutParams);
										        playerButtonAndProgressContainer8.addView(playerButton_cute7);
										              
										        // GIVE HIM A HOME!
										        playerButtonContainer.addView(playerButtonAndProgressContainer8);
						         
						    	}
						        
						        // Hungry has five phrases, hungry_0 to hungry_4, each tracked
						        // under the "Hungry" action.
						        if (selectedKitty == "hungry") {
								    // ************** Initialize hungry phrases ************** //
								    	        	
								        final KittyPlayerButton playerButton_hungry0 = new KittyPlayerButton(getApplicationContext());
								            
								        playerButton_hungry0.setText("Breakfast finished.");
								            
								        playerButton_hungry0.setOnClickListener(new View.OnClickListener() {
								        		@Override
								        		public void onClick(View v) {
								        			// track
								      	       		tracker.trackEvent("PlayerScreen", "Hungry", "Breakfast finished.", -1);
								        			// play!
								      	 			manageKittyPlayback(R.raw.hungry_0,v);
								                }
								         });
								              
								        final RelativeLayout playerButtonAndProgressContainer = new RelativeLayout(getBaseContext());
								        playerButtonAndProgressContainer.setLayoutParams(containerLayoutParams);
								        playerButtonAndProgressContainer.addView(playerButton_hungry0);
								              
								        // GIVE HIM A HOME!
								        playerButtonContainer.addView(playerButtonAndProgressContainer);
								        
								     
								            
								     // ************** Initialize Button ************** //
								            
								        final KittyPlayerButton playerButton_hungry1 = new KittyPlayerButton(getApplicationContext());
								          
								        // Second hungry phrase, played from hungry_1.
								        playerButton_hungry1.setText("I can't eat more.");
								            
								        playerButton_hungry1.setOnClickListener(new View.OnClickListener() {
								      		@Override
								      		public void onClick(View v) {
								      			// track
								      	    	tracker.trackEvent("PlayerScreen", "Hungry", "I can't eat more.", -1);
								      			// play!
								      	 		manageKittyPlayback(R.raw.hungry_1,v);
								             }
								         });
								              
								        final RelativeLayout playerButtonAndProgressContainer2 = new RelativeLayout(getBaseContext());
								        playerButtonAndProgressContainer2.setLayoutParams(containerLayoutParams);
								        playerButtonAndProgressContainer2.addView(playerButton_hungry1);
								      
								              
								        // GIVE HIM A HOME!
								        playerButtonContainer.addView(playerButtonAndProgressContainer2);
								        
								     
								            
								     // ************** Initialize Button ************** //
								            
								        final KittyPlayerButton playerButton_hungry2 = new KittyPlayerButton(getApplicationContext());
								            
								        // Third hungry phrase, played from hungry_2.
								        playerButton_hungry2.setText("Don't drink my milk.");
								            
								        playerButton_hungry2.setOnClickListener(new View.OnClickListener() {
								          		@Override
								          		public void onClick(View v) {
								          			// track
								      	        	tracker.trackEvent("PlayerScreen", "Hungry", "Don't drink my milk.", -1);
								          			// play!
								      	 			manageKittyPlayback(R.raw.hungry_2,v);
								                 }
								             });
								              
								        final RelativeLayout playerButtonAndProgressContainer3 = new RelativeLayout(getBaseContext());
								        playerButtonAndProgressContainer3.setLayoutParams(containerLayoutParams);
								        playerButtonAndProgressContainer3.addView(playerButton_hungry2);
								              
								        // GIVE HIM A HOME!
								        playerButtonContainer.addView(playerButtonAndProgressContainer3);
								        
								     
								            
								     // ************** Initialize Button ************** //
								            
								        final KittyPlayerButton playerButton_hungry3 = new KittyPlayerButton(getApplicationContext());
								           
								        // Fourth hungry phrase, played from hungry_3.
								        playerButton_hungry3.setText("My tummy hurts.");
								            
								        playerButton_hungry3.setOnClickListener(new View.OnClickListener() {
								          		@Override
								          		public void onClick(View v) {
								          			// track
								      	        	tracker.trackEvent("PlayerScreen", "Hungry", "My tummy hurts.", -1);
								          			// play!
								      	 			manageKittyPlayback(R.raw.hungry_3,v);
								                }
								         });
								              
								        final RelativeLayout playerButtonAndProgressContainer4 = new RelativeLayout(getBaseContext());
								        playerButtonAndProgressContainer4.setLayoutParams(containerLayoutParams);
								        playerButtonAndProgressContainer4.addView(playerButton_hungry3);
								              
								        // GIVE HIM A HOME!
								        playerButtonContainer.addView(playerButtonAndProgressContainer4);
								        
								     // ************** Initialize Button ************** //
										            
									        final KittyPlayerButton playerButton_hungry4 = new KittyPlayerButton(getApplicationContext());
									           
									        // Fifth and last hungry phrase, played from hungry_4.
									        playerButton_hungry4.setText("Don't touch my food.");
									            
									        playerButton_hungry4.setOnClickListener(new View.OnClickListener() {
									          		@Override
									          		public void onClick(View v) {
									          			// track
									      	        	tracker.trackEvent("PlayerScreen", "Hungry", "Don't touch my food.", -1);
									          			// play!
									      	 			manageKittyPlayback(R.raw.hungry_4,v);
									                }
									         });
									              
									        final RelativeLayout playerButtonAndProgressContainer5 = new RelativeLayout(getBaseContext());
									        playerButtonAndProgressContainer5.setLayoutParams(containerLayoutParams);
									        playerButtonAndProgressContainer5.addView(playerButton_hungry4);
									              
									        // GIVE HIM A HOME!
									        playerButtonContainer.addView(playerButtonAndProgressContainer5);
									        
								    	}
						        
						        // Playful has four phrases, playful_0 to playful_3, each tracked
						        // under the "Playful" action.
						        if (selectedKitty == "playful") {
								    // ************** Initialize playful phrases ************** //
								    	        	
								        final KittyPlayerButton playerButton_playful0 = new KittyPlayerButton(getApplicationContext());
								            
								        playerButton_playful0.setText("I'm bored.");
								            
								        playerButton_playful0.setOnClickListener(new View.OnClickListener() {
								        		@Override
								        		public void onClick(View v) {
								        			// track
								      	       		tracker.trackEvent("PlayerScreen", "Playful", "I'm bored.", -1);
								        			// play!
								      	 			manageKittyPlayback(R.raw.playful_0,v);
								                }
								         });
								              
								        final RelativeLayout playerButtonAndProgressContainer = new RelativeLayout(getBaseContext());
								        playerButtonAndProgressContainer.setLayoutParams(containerLayoutParams);
								        playerButtonAndProgressContainer.addView(playerButton_playful0);
								              
								        // GIVE HIM A HOME!
								        playerButtonContainer.addView(playerButtonAndProgressContainer);
								        
								     
								            
								     // ************** Initialize Button ************** //
								            
								        final KittyPlayerButton playerButton_playful1 = new KittyPlayerButton(getApplicationContext());
								          
								        // Second playful phrase, played from playful_1.
								        playerButton_playful1.setText("Where is my pom-pom?");
								            
								        playerButton_playful1.setOnClickListener(new View.OnClickListener() {
								      		@Override
								      		public void onClick(View v) {
								      			// track
								      	    	tracker.trackEvent("PlayerScreen", "Playful", "Where is my pom-pom?", -1);
								      			// play!
								      	 		manageKittyPlayback(R.raw.playful_1,v);
								             }
								         });
								              
								        final RelativeLayout playerButtonAndProgressContainer2 = new RelativeLayout(getBaseContext());
								        playerButtonAndProgressContainer2.setLayoutParams(containerLayoutParams);
								        playerButtonAndProgressContainer2.addView(playerButton_playful1);
								      
								              
								        // GIVE HIM A HOME!
								        playerButtonContainer.addView(playerButtonAndProgressContainer2);
								        
								     
								            
								     // ************** Initialize Button ************** //
								            
								        final KittyPlayerButton playerButton_playful2 = new KittyPlayerButton(getApplicationContext());
								            
								        // Third playful phrase, played from playful_2.
								        playerButton_playful2.setText("Do you wanna play?");
								            
								        playerButton_playful2.setOnClickListener(new View.OnClickListener() {
								          	@Override
								          	public void onClick(View v) {
								          		// track
								      	        tracker.trackEvent("PlayerScreen", "Playful", "Do you wanna play?", -1);
								          		// play!
								      	 		manageKittyPlayback(R.raw.playful_2,v);
								                }
								           });
								              
								        final RelativeLayout playerButtonAndProgressContainer3 = new RelativeLayout(getBaseContext());
								        playerButtonAndProgressContainer3.setLayoutParams(containerLayoutParams);
								        playerButtonAndProgressContainer3.addView(playerButton_playful2);
								              
								        // GIVE HIM A HOME!
								        playerButtonContainer.addView(playerButtonAndProgressContainer3);
								        
								     
								            
								     // ************** Initialize Button ************** //
								            
								        final KittyPlayerButton playerButton_playful3 = new KittyPlayerButton(getApplicationContext());
								           
								        // Fourth and last playful phrase, played from playful_3.
								        playerButton_playful3.setText("You scared me.");
								            
								        playerButton_playful3.setOnClickListener(new View.OnClickListener() {
								          		@Override
								          		public void onClick(View v) {
								          			// track
								      	        	tracker.trackEvent("PlayerScreen", "Playful", "You scared me.", -1);
								          			// play!
								      	 			manageKittyPlayback(R.raw.playful_3,v);
								                }
								         });
								              
								        final RelativeLayout playerButtonAndProgressContainer4 = new RelativeLayout(getBaseContext());
								        playerButtonAndProgressContainer4.setLayoutParams(containerLayoutParams);
								        playerButtonAndProgressContainer4.addView(playerButton_playful3);
								              
								        // GIVE HIM A HOME!
								        playerButtonContainer.addView(playerButtonAndProgressContainer4);
								        
								    	}
								        // Lazy has six phrases, lazy_0 to lazy_5. This is the last
								        // mood test; a value matching none of the six leaves the
								        // container empty.
								        if (selectedKitty == "lazy") {
										    // ************** Initialize lazy phrases ************** //
										    	        	
										        final KittyPlayerButton playerButton_lazy0 = new KittyPlayerButton(getApplicationContext());
										            
										        playerButton_lazy0.setText("Don't touch me.");
										            
										        playerButton_lazy0.setOnClickListener(new View.OnClickListener() {
										        		@Override
										        		public void onClick(View v) {
										        			// track
										      	       		tracker.trackEvent("PlayerScreen", "Lazy", "Don't touch me.", -1);
										        			// play!
										      	 			manageKittyPlayback(R.raw.lazy_0,v);
										                }
										         });
										              
										        final RelativeLayout playerButtonAndProgressContainer = new RelativeLayout(getBaseContext());
										        playerButtonAndProgressContainer.setLayoutParams(containerLayoutParams);
										        playerButtonAndProgressContainer.addView(playerButton_lazy0);
										              
										        // GIVE HIM A HOME!
										        playerButtonContainer.addView(playerButtonAndProgressContainer);
										        
										     
										            
										     // ************** Initialize Button ************** //
										            
										        final KittyPlayerButton playerButton_lazy1 = new KittyPlayerButton(getApplicationContext());
										          
										        // Second lazy phrase, played from lazy_1.
										        playerButton_lazy1.setText("Stop playing.");
										            
										        playerButton_lazy1.setOnClickListener(new View.OnClickListener() {
										      		@Override
										      		public void onClick(View v) {
										      			// track
										      	    	tracker.trackEvent("PlayerScreen", "Lazy", "Stop playing.", -1);
										      			// play!
										      	 		manageKittyPlayback(R.raw.lazy_1,v);
										             }
										         });
										              
										        final RelativeLayout playerButtonAndProgressContainer2 = new RelativeLayout(getBaseContext());
										        playerButtonAndProgressContainer2.setLayoutParams(containerLayoutParams);
										        playerButtonAndProgressContainer2.addView(playerButton_lazy1);
										      
										              
										        // GIVE HIM A HOME!
										        playerButtonContainer.addView(playerButtonAndProgressContainer2);
										        
										     
										            
										     // ************** Initialize Button ************** //
										            
										        final KittyPlayerButton playerButton_lazy2 = new KittyPlayerButton(getApplicationContext());
										            
										        // Third lazy phrase, played from lazy_2.
										        playerButton_lazy2.setText("I don't wanna move.");
										            
										        playerButton_lazy2.setOnClickListener(new View.OnClickListener() {
										          		@Override
										          		public void onClick(View v) {
										          			// track
										      	        	tracker.trackEvent("PlayerScreen", "Lazy", "I don't wanna move.", -1);
										          			// play!
										      	 			manageKittyPlayback(R.raw.lazy_2,v);
										                 }
										             });
										              
										        final RelativeLayout playerButtonAndProgressContainer3 = new RelativeLayout(getBaseContext());
										        playerButtonAndProgressContainer3.setLayoutParams(containerLayoutParams);
										        playerButtonAndProgressContainer3.addView(playerButton_lazy2);
										              
										        // GIVE HIM A HOME!
										        playerButtonContainer.addView(playerButtonAndProgressContainer3);
										        
										     
										            
										     // ************** Initialize Button ************** //
										            
										        final KittyPlayerButton playerButton_lazy3 = new KittyPlayerButton(getApplicationContext());
										           
										        // Fourth lazy phrase, played from lazy_3.
										        playerButton_lazy3.setText("Don't poke me.");
										            
										        playerButton_lazy3.setOnClickListener(new View.OnClickListener() {
										          		@Override
										          		public void onClick(View v) {
										          			// track
										      	        	tracker.trackEvent("PlayerScreen", "Lazy", "Don't poke me.", -1);
										          			// play!
										      	 			manageKittyPlayback(R.raw.lazy_3,v);
										                }
										         });
										              
										        final RelativeLayout playerButtonAndProgressContainer4 = new RelativeLayout(getBaseContext());
										        playerButtonAndProgressContainer4.setLayoutParams(containerLayoutParams);
										        playerButtonAndProgressContainer4.addView(playerButton_lazy3);
										              
										        // GIVE HIM A HOME!
										        playerButtonContainer.addView(playerButtonAndProgressContainer4);
										        
										     // ************** Initialize Button ************** //
												            
											        final KittyPlayerButton playerButton_lazy4 = new KittyPlayerButton(getApplicationContext());
											           
											        // Fifth lazy phrase, played from lazy_4.
											        playerButton_lazy4.setText("Leave me alone.");
											            
											        playerButton_lazy4.setOnClickListener(new View.OnClickListener() {
											          		@Override
											          		public void onClick(View v) {
											          			// track
											      	        	tracker.trackEvent("PlayerScreen", "Lazy", "Leave me alone.", -1);
											          			// play!
											      	 			manageKittyPlayback(R.raw.lazy_4,v);
											                }
											         });
											              
											        final RelativeLayout playerButtonAndProgressContainer5 = new RelativeLayout(getBaseContext());
											        playerButtonAndProgressContainer5.setLayoutParams(containerLayoutParams);
											        playerButtonAndProgressContainer5.addView(playerButton_lazy4);
											              
											        // GIVE HIM A HOME!
											        playerButtonContainer.addView(playerButtonAndProgressContainer5);
											        
											     // ************** Initialize Button ************** //
													            
												        final KittyPlayerButton playerButton_lazy5 = new KittyPlayerButton(getApplicationContext());
												           
												        // Sixth and last lazy phrase, played from lazy_5.
												        playerButton_lazy5.setText("Take me home.");
												            
												        playerButton_lazy5.setOnClickListener(new View.OnClickListener() {
												          		@Override
												          		public void onClick(View v) {
												          			// track
												      	        	tracker.trackEvent("PlayerScreen", "Lazy", "Take me home.", -1);
												          			// play!
												      	 			manageKittyPlayback(R.raw.lazy_5,v);
												                }
												         });
												              
												        final RelativeLayout playerButtonAndProgressContainer6 = new RelativeLayout(getBaseContext());
												        playerButtonAndProgressContainer6.setLayoutParams(containerLayoutParams);
												        playerButtonAndProgressContainer6.addView(playerButton_lazy5);
												               
												        // GIVE HIM A HOME!
												        playerButtonContainer.addView(playerButtonAndProgressContainer6);
												        
												    	}  
			        }   	 
				       				     
				}
		 });
       
      // kittyPager
      inApp_KittyPager_Adapter = new KittyPager();
      // The selector pager lives on the inAppLayout screen, the middle child of the flipper.
      inApp_kittyPager = (ViewPager) findViewById(R.id.inAppKittySelector);
      inApp_kittyPager.setAdapter(inApp_KittyPager_Adapter);
      // setOnPageChangeListener holds a single listener, so this one alone handles the wraparound.
      // The pager is then put on page 2 without animation; for four or more pages that index is
      // neither 0 nor count-1, so no wrap jump fires at launch.
      inApp_kittyPager.setOnPageChangeListener(new KittyPagerChangeListener());      
      
      // seamless looping
	  inApp_kittyPager.setCurrentItem(2,false);
        
    }
    
    /**
     * Runs when the activity is destroyed, including after finish() in backButtonHandler, so a
     * clip still playing at that point is stopped here.
     */
    protected void onDestroy()
    {
    	// kill ads
        if (adView != null) {
      	  // destroy is reached only when the ad view was created.
      	  adView.destroy();
        }
      
        // stop GA
        tracker.stopSession();
        
        // stop playback. Releasing the player also ends the progress thread. As in
        // backButtonHandler, a null or already released player throws and is ignored.
        try
        {
        	mediaPlayer.stop();
        	mediaPlayer.release();
        }
        catch(Exception e) {}
        
        // Ads, analytics and playback are torn down before the superclass call.
        super.onDestroy();
    } 
    
    /**
     * Runs after onCreate and on every return to the foreground, and sends /MainScreen each time
     * whatever screen the flipper is showing.
     */
    public void onResume()
    {
    	// track main screen
    	tracker.trackPageView("/MainScreen");
    	
    	super.onResume();
    }

    /**
     * Moves the flipper one screen forward and stops the start-screen animation. From the selector
     * it is reached through the kitty handlers, which set selectedKitty first; the fade-in
     * listener then builds the player buttons.
     */
    public void startClick(View view)
    {
      // The animation is stopped on leaving the start screen and restarted by backButtonHandler
      // when that screen is shown again.
      frameAnimation_mainLayout.stop(); 
      flip.showNext();
    }
    
    /**
     * Chooses by the current flipper child: the selector goes back to the start screen, the player
     * goes back to the selector, and any other screen, the start screen, finishes the activity.
     */
    public void backButtonHandler(View view) 
    {
    	// kitty selector layout
    	if(flip.getCurrentView() == findViewById(R.id.inAppLayout)) 
    	{
    		// Restarting before the flip has the animation already running as the start screen
    		// fades in.
    		frameAnimation_mainLayout.start();
    		flip.showPrevious();
    		
    		// track main screen
    		tracker.trackPageView("/MainScreen");
    		// track back press from this screen
    		tracker.trackEvent("KittySelectorScreen", "BackButton", "", -1);
    	}
    	
    	// kitty player layout
    	else if(flip.getCurrentView() == findViewById(R.id.playerLayout)) 
    	{
    		// Leaving the player resets playback state: activePlayerButton is cleared and every
    		// wrapper, along with any progress bar, is removed.
    		flip.showPrevious();
    		activePlayerButton = null;
    		// The fade-in listener only adds views, so without this the next kitty's buttons would
    		// be appended under the old ones.
    		playerButtonContainer.removeAllViews();
    		// If the last clip ran to its end, its completion listener already released the
    		// player, so stop throws and the catch skips release; with no clip ever played
    		// mediaPlayer is null and the same catch applies.
    		try
    		{
    			mediaPlayer.stop();
    			mediaPlayer.release();
    		}
    		catch(Exception e) {}
    		
    		// track
    		tracker.trackPageView("/KittySelectorScreen");
    		// Events go under the screen being left, page views under the screen being entered.
    		tracker.trackEvent("PlayerScreen", "BackButton", "", -1);
    	}
    	
    	// all other layouts exit the app
    	else 
    	{
	    	// track 
	    	tracker.trackEvent("MainScreen", "BackButton", "", -1);
	    	// finish leads to onDestroy, which ends the ad view, the analytics session and any
	    	// playback.
	    	finish();
    	}
    }
   
    /**
     * The system back key runs the same logic as the on-screen back control, so back steps through
     * the screens before exiting.
     */
    @Override
    public void onBackPressed() 
    {
    	// null is passed because backButtonHandler never reads its view.
    	backButtonHandler(null);
    }
    
    /**
     * Selector handlers 0 to 5 map to happy, sleepy, cute, hungry, playful and lazy. Each must set
     * selectedKitty before startClick, because the flip it starts ends in the listener that reads
     * the value.
     */
    public void inApp_KittyBtn_0_Handler(View view)
    {   
    	// set selected kitty
    	selectedKitty = "happy";
    
	    // track
	    tracker.trackEvent("KittySelectorScreen", "Happy", "", -1);
        
        // Moves from selector to player; the buttons appear only once the fade-in has finished.
        startClick(view);
    }
  
    /**
     * Second selector handler, for the sleepy set of four phrases.
     */
    public void inApp_KittyBtn_1_Handler(View view)
    {   
    	// set selected kitty
    	selectedKitty = "sleepy";
    	
    	// track
    	tracker.trackEvent("KittySelectorScreen", "Sleepy", "", -1);

        // The literal assigned above must stay identical to the one tested in the fade-in
        // listener, since the test compares references.
        startClick(view);
    }
    
    /**
     * Third selector handler, for the cute set of eight phrases.
     */
    public void inApp_KittyBtn_2_Handler(View view)
    {
    	// set selected kitty
    	selectedKitty = "cute";
    	
    	// track
    	tracker.trackEvent("KittySelectorScreen", "Cute", "", -1);
    	
    	// Same path as the other handlers: analytics first, then the flip to the player.
    	startClick(view);
    }
    
    /**
     * Fourth selector handler, for the hungry set of five phrases.
     */
    public void inApp_KittyBtn_3_Handler(View view)
    {
    	// set selected kitty
    	selectedKitty = "hungry";
    	
    	// track
    	tracker.trackEvent("KittySelectorScreen", "Hungry", "", -1);
    	
    	startClick(view);
    }
    
    /**
     * Fifth selector handler, for the playful set of four phrases.
     */
    public void inApp_KittyBtn_4_Handler(View view)
    {
    	// set selected kitty
    	selectedKitty = "playful";
    	
    	// track
    	tracker.trackEvent("KittySelectorScreen", "Playful", "", -1);
    	
    	startClick(view);
    }
    
    /**
     * Sixth selector handler, for the lazy set of six phrases.
     */
    public void inApp_KittyBtn_5_Handler(View view)
    {
    	// set selected kitty
    	selectedKitty = "lazy";
    	
    	// track
    	tracker.trackEvent("KittySelectorScreen", "Lazy", "", -1);
    	
    	// As with the other handlers, startClick here also stops the start-screen animation, which
    	// is already stopped on the selector screen.
    	startClick(view);
    }
    
    /**
     * Toggles playback for one phrase button, audio being a raw resource id. Tapping the active
     * button stops its clip; tapping another stops the current clip if there is one, makes the
     * tapped button active with a new progress bar and plays audio in a new MediaPlayer. An
     * exception inside the try, such as when MediaPlayer.create returns null and the next call on
     * it throws, shows an error dialog instead of crashing.
     */
    public void manageKittyPlayback(int audio, View v) {
    	// Built before the try so the catch can show it; it appears only on failure.
    	AlertDialog alertDialog = new AlertDialog.Builder(this).create();
           
    	// cast view v as a KittyPlayerButton
        final KittyPlayerButton clickedButton = (KittyPlayerButton)v;
                
        // grab the parent, which will be a relativeLayout
        final RelativeLayout clickedPlayerButtonPlusProgressLayout = (RelativeLayout)clickedButton.getParent();
                    
        try
        {
        
        // check for view/button match
        if(clickedButton == activePlayerButton)
	        {
	    		// remove progress bar
	    		activePlayerButton = null;
	        	// Toggle off: clearing activePlayerButton means the next tap on this button counts
	        	// as a fresh start, and the bar is removed from this button's own wrapper.
	        	clickedPlayerButtonPlusProgressLayout.removeView(playerButtonProgress);
	        	clickedButton.setPassiveState();
	            // stop and release end the clip without calling the completion listener, so the
	            // state above is reset here instead.
	            mediaPlayer.stop();
	            mediaPlayer.release();
	        }
	      
	      else
	        {         	
	        	// if there is a button in active state
	              if(activePlayerButton != null)
	        	  { 
	            	// The previously active button goes passive and its bar is removed through its
	            	// own parent, since playerButtonProgress still refers to the old bar at this
	            	// point.
	            	activePlayerButton.setPassiveState();
	        		final RelativeLayout activePlayerButtonPlusProgressLayout = (RelativeLayout)activePlayerButton.getParent();
	        		activePlayerButtonPlusProgressLayout.removeView(playerButtonProgress);
	        		// The old player is stopped and released before mediaPlayer is given a new one
	        		// below.
	        		mediaPlayer.stop();
	        		mediaPlayer.release();
	        	  }
	              
	              // define newly active button
	              activePlayerButton = clickedButton;
	              // With the old button made passive above, only the clicked button is in the
	              // active state.
	              clickedButton.setActiveState();
                  
                  // create progress bar programmatically
                  playerButtonProgress = new ProgressBar(getBaseContext(), null, android.R.attr.progressBarStyleHorizontal);
                  // The bar is 230dp by 5dp; at density 2.0 that is 460 by 10 px, centered
                  // horizontally at the wrapper's bottom and lifted 15dp (30 px) above it, inside
                  // the 60dp row.
                  RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(getPxFromDp(230), getPxFromDp(5));
                  lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
                  lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                  lp.setMargins(0,0,0,getPxFromDp(15));
                  playerButtonProgress.setLayoutParams(lp);
                  // Added after the button, so in the wrapper it is drawn on top where the two
                  // overlap.
                  clickedPlayerButtonPlusProgressLayout.addView(playerButtonProgress);
	              
	              // define media player and media
	              mediaPlayer = MediaPlayer.create(getApplicationContext(), audio);
	                                    
	              // do things when clip finishes
	              mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
					// Runs when a clip plays to its end and undoes the active state as a
					// toggle-off tap does, then releases the player; mediaPlayer still points at
					// the released object, which the catches in backButtonHandler and onDestroy
					// absorb.
					@Override
					public void onCompletion(MediaPlayer mp) {
						// Starting another clip stops this one first, so when this runs
						// playerButtonProgress still holds this clip's bar.
						clickedPlayerButtonPlusProgressLayout.removeView(playerButtonProgress);
		        		clickedButton.setPassiveState();
		        		activePlayerButton = null;
		        		mp.release();
					}
	              });
	              
	              // start clip
	              mediaPlayer.start();
	              
	              // update the progress bar while the clip plays
	              Runnable r = new Runnable() {
					
					// Polls the player and copies its position into the bar, whose max is the clip
					// length in milliseconds; for a 3000 ms clip the max is 3000 and the bar
					// advances roughly every 5 ms.
					@Override
					public void run() {
						int currentPosition = 0;
						// Duration is read once, so the bar's range is fixed for the thread's
						// lifetime.
						int totalLength = mediaPlayer.getDuration();
						playerButtonProgress.setMax(totalLength);
						// The loop exits normally only if the position passes the duration;
						// otherwise it ends through one of the catches when the player throws.
						while ((currentPosition <= totalLength))
						{
							try
							{
								// Sleeping first puts the first reading 5 ms after start; an
								// interrupt ends the thread.
								Thread.sleep(5);
								currentPosition = mediaPlayer.getCurrentPosition();
							}
							catch (InterruptedException e)
							{
								return;
							}
							catch (Exception e)
							{
								// Any other failure from the player ends the thread quietly
								// without touching the bar.
								return;
							}
							
							// This call runs on the worker thread, once per poll.
							playerButtonProgress.setProgress(currentPosition);
							
						}
						
					}
				};
				
				// Each clip gets its own thread, and no reference to it is kept, so only the
				// loop's own exits can end it.
				new Thread(r).start();
				
	          }
        }catch(Exception e){
        	// Every failure inside the try shares this one message.
        	alertDialog.setMessage("Oops. Something went wrong. Please restart the application.");
        	alertDialog.show();
        }
        
	}
    
    /**
     * Converts density-independent pixels to pixels, rounding to nearest by adding 0.5 before the
     * cast truncates: 60dp at density 1.5 is 90.0 + 0.5 = 90.5, giving 90; 15dp at 1.5 is 22.5 +
     * 0.5 = 23.
     */
    private int getPxFromDp(int dp) {
    	return (int)(dp*getBaseContext().getResources().getDisplayMetrics().density + 0.5f);
    }
    
    /**
     * Posted from onCreate so the start runs from the view's message queue after onCreate has
     * returned, rather than during it.
     */
    class Starter_mainLayout implements Runnable 
    {
    	public void run() 
    	{
	    	frameAnimation_mainLayout.start();
    	}
    }
  
    /**
     * Makes the kitty pager wrap around. Selecting the last index jumps to 1 and selecting 0 jumps
     * to count-2, both without animation; with 8 pages, landing on page 7 goes to 1 and landing on
     * page 0 goes to 6.
     */
    private class KittyPagerChangeListener extends ViewPager.SimpleOnPageChangeListener 
      {
      	@Override public void onPageSelected(int position) 
      	{
      		// seamless looping for KittyPager
      		if (position == inApp_KittyPager_Adapter.getCount() - 1) 
      	    	{
      	    		// The jump fires onPageSelected again with 1, which is neither end for a pager
      	    		// of more than two pages, so it does not jump again.
      	    		inApp_kittyPager.setCurrentItem(1,false);
      	    	}
      	    	    
      	    	if (position == 0) 
      	    	{
      	    		// count-2 is likewise neither 0 nor count-1 when there are more than two
      	    		// pages, so this jump also stops after one step.
      	    		inApp_kittyPager.setCurrentItem(inApp_KittyPager_Adapter.getCount()-2, false);
      	    	}
      		
      	}
      }

}
