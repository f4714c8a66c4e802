/*
 * Walks the user through a list of candidate remote controls, one at a time, inside a dialog.
 * show() labels the views by device type. The test button sends a key from the current candidate.
 * Yes saves that candidate's control code and restarts the activity. No moves on to the next
 * candidate, and close or retry returns to the test state. The listeners share index, answered,
 * closeButton and dialogText, so show() must run before any click.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.mivoza.controleremotoskyDirectvBeta.R;
import com.mivoza.josemauricio.controleremotoskyDirectvBeta.Managers.ControlManager;

import java.util.ArrayList;
import java.util.Objects;

public class RemoteTestDialog {

	private Activity activity;
	private ArrayList<RemoteControl> items;
	private Dialog dialog;
	/**
	 * Position in items of the candidate being tested. It starts at 0, and only the No listener
	 * advances it.
	 */
	private int index;
	/**
	 * A value of 2 takes the codSTB path with the channel-back key. Test and Yes treat any other
	 * value as the TV path with mute and codTV, while show and the resets set text only for 1 or
	 * 2.
	 */
	private short deviceType;

	/**
	 * Looked up in show(). The test, No and retry listeners swap its label and click listener
	 * between close and retry.
	 */
	private Button closeButton;
	/**
	 * True from a successful test send until close, retry or No resets it; it decides whether
	 * close resets the buttons or dismisses.
	 */
	private boolean answered;
	private TextView dialogText;

	/**
	 * Builds the dialog but does not show it. A touch outside does not cancel it, so the user must
	 * answer through its buttons.
	 */
	RemoteTestDialog(Activity activity, ArrayList<RemoteControl> items, short deviceType){
		this.activity = activity;
		this.items = items;
		this.deviceType = deviceType;
		dialog = new Dialog(activity);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(R.layout.testecontrole);
		// The dialog spans the width and fits its content's height.
		Objects.requireNonNull(dialog.getWindow()).setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		this.index = 0;
	}

    /**
     * Yes and No stay hidden until a test key has been sent, so the user can only judge a
     * candidate after trying it.
     */
    public void show() {
		ImageView image = dialog.findViewById(R.id.imagem1);
		Button yesButton = dialog.findViewById(R.id.qualificar_yes);
		Button noButton = dialog.findViewById(R.id.qualificar_no);
		Button testButton = dialog.findViewById(R.id.qualificar);
		closeButton = dialog.findViewById(R.id.config_close);
		dialogText = dialog.findViewById(R.id.text_dialog);

	    yesButton.setText(activity.getString(R.string.e_teclas_text49));
	    noButton.setText(activity.getString(R.string.e_teclas_text50));
		closeButton.setText(activity.getString(R.string.e_geral_text02));

	    if (deviceType == 2){
			testButton.setText(activity.getString(R.string.e_teclas_text51));
			dialogText.setText(activity.getString(R.string.e_config_controle_text09));
			image.setImageResource(R.drawable.config_devices);
			
		}
	    else if (deviceType == 1){
			testButton.setText(activity.getString(R.string.e_teclas_text52));
			dialogText.setText(activity.getString(R.string.e_config_controle_text10));
			image.setImageResource(R.drawable.config_tv);
		}
		
	    yesButton.setVisibility(View.GONE);
	    noButton.setVisibility(View.GONE);
		
		testButton.setOnClickListener(qualifyListener);
	    noButton.setOnClickListener(noListener);
	    yesButton.setOnClickListener(yesListener);
		closeButton.setOnClickListener(closeListener);
		
		dialog.show();
	}

    /**
     * When items is null, or no untested candidate remains, this only dismisses the dialog.
     * Otherwise it sends the current candidate's key and switches to the answer state: Yes and No
     * are shown, test is hidden, and close becomes retry.
     */
    View.OnClickListener qualifyListener = new View.OnClickListener() {
            public void onClick(View v) {
	    		if(items != null && index < items.size()) {
	    			try{
	    		    	if(deviceType == 2){
	    		    		sendCommand(items.get(index).getButtons().getChBack());
						}
	    		    	else {
	    		    		sendCommand(items.get(index).getButtons().getMute());
						}
	    		    	
	    		        dialog.findViewById(R.id.qualificar_yes).setVisibility(View.VISIBLE);
	    		        dialog.findViewById(R.id.qualificar_no).setVisibility(View.VISIBLE);
	    		        dialog.findViewById(R.id.qualificar).setVisibility(View.GONE);
						closeButton.setText(activity.getString(R.string.e_teclas_text09));
						closeButton.setOnClickListener(retryListener);
						dialogText.setText(activity.getString(R.string.e_config_controle_text23));
						// Reached only if nothing above threw. An exception, for example from
						// getButtons(), skips every state change and leaves the test button
						// showing.
						answered = true;
	    			}
	    			catch(Exception e){}
	    		}
	    		else {
	    			dialog.dismiss();
	    	    }
		    }
		};
		
    View.OnClickListener noListener = new View.OnClickListener() {
            public void onClick(View v) {
	    		// The pre-increment both advances and checks. With three items, rejecting index 2
	    		// makes index 3, which is not below 3, so the dialog is dismissed.
	    		if(items != null && ++index < items.size()){
	    	        dialog.findViewById(R.id.qualificar_yes).setVisibility(View.GONE);
	    	        dialog.findViewById(R.id.qualificar_no).setVisibility(View.GONE);
	    	        dialog.findViewById(R.id.qualificar).setVisibility(View.VISIBLE);
	    			closeButton.setText(activity.getString(R.string.e_geral_text02));
	    			closeButton.setOnClickListener(closeListener);
	    			answered = false;

	    	    	if(deviceType == 2){
	    	    		dialogText.setText(activity.getString(R.string.e_config_controle_text09));
	    			}
	    	    	else if (deviceType == 1) {
	    	    		dialogText.setText(activity.getString(R.string.e_config_controle_text10));
					}
	    	    	else {
	    	    		return;
	    	    	}
	    		}
	    		else{
	    			dialog.dismiss();
	    		}
		    }
		};
		
    /**
     * Uses the current index without a bounds check, which relies on Yes being visible only after
     * a test on a valid index.
     */
    View.OnClickListener yesListener = new View.OnClickListener() {
            public void onClick(View v) {
            	SharedPreferences.Editor editor = activity.getSharedPreferences("com.mivoza.controleremotoskyDirectvBeta", Activity.MODE_PRIVATE).edit();
            	
            	if(deviceType == 2) {
	            	// commit() writes synchronously, so the saved control code is stored before the
	            	// control is reloaded and the activity restarts.
	            	editor.putInt("codSTB", items.get(index).getControlCode());
	        		editor.commit();
					// Reloads the control for the chosen device type from ControlManager before
					// the activity is restarted.
					ControlManager.getInstance().getControl(activity, (short) 2, true);
				}
	        	else{
	        		editor.putInt("codTV", items.get(index).getControlCode());
	        		editor.commit();
					ControlManager.getInstance().getControl(activity, (short) 1, true);
	        	}
	
	    		dialog.dismiss();
	    		// Finishing and then starting the activity's own intent relaunches the same
	    		// screen. The no-animation flag hides the transition.
	    		Intent myIntent = activity.getIntent();
	    		myIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
				activity.finish();
				activity.startActivity(myIntent);
	        }
		};
		
    /**
     * Wired to close in the initial and reset states. After a test send, retryListener replaces it
     * until No or retry restores it.
     */
    View.OnClickListener closeListener = new View.OnClickListener() {
            public void onClick(View v) {
            	if(answered){
    		        dialog.findViewById(R.id.qualificar_yes).setVisibility(View.GONE);
    		        dialog.findViewById(R.id.qualificar_no).setVisibility(View.GONE);
    		        dialog.findViewById(R.id.qualificar).setVisibility(View.VISIBLE);
					dialog.findViewById(R.id.config_close).setVisibility(View.VISIBLE);
					answered = false;
            	}
            	else{
            		dialog.dismiss();
            	}
            }
		};
		
    /**
     * Returns to the test state like No but leaves index alone, so the same candidate can be
     * tested again.
     */
    View.OnClickListener retryListener = new View.OnClickListener() {
            public void onClick(View v) {
    	        dialog.findViewById(R.id.qualificar_yes).setVisibility(View.GONE);
    	        dialog.findViewById(R.id.qualificar_no).setVisibility(View.GONE);
    	        dialog.findViewById(R.id.qualificar).setVisibility(View.VISIBLE);
    			closeButton.setText(activity.getString(R.string.e_geral_text02));
    			closeButton.setOnClickListener(closeListener);
    			answered = false;
    	    	if(deviceType == 2){
    	    		dialogText.setText(activity.getString(R.string.e_config_controle_text09));
    			}
    	    	else if(deviceType == 1){
    	    		dialogText.setText(activity.getString(R.string.e_config_controle_text10));
    			}
    	    	else{return;}
            }
		};
		
	   // Sends the test command on a background thread, then vibrates briefly
	   protected void sendCommand(final com.c.a.c.c control){
		// If either the SDK or the key is null, nothing is sent and the device does not vibrate.
		if(ControlManager.getInstance().getSdk(activity) != null && control != null) {
			new Thread() {
			   public void run(){
			   			ControlManager.getInstance().getSdk(activity).a(ControlManager.getInstance().getHelper().a(control));
						// A 10 ms pulse, which VibrationHelper skips when the vibrate preference
						// is false.
						VibrationHelper.vibrate(activity,10);
				   }
			}.start();
		   }
		}
	}
