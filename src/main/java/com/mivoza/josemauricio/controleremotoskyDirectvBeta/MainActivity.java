/*
 * Runs the main remote-control screen: in onCreate most on-screen keys get listeners that read a
 * command from the selected RemoteControl and pass it to sendCommand, which sends it on a new
 * thread and may vibrate. A switch moves the shared remote field between control 1 and control 2
 * and swaps the source button's actions, while mute and volume fall back to control 1. Digit keys
 * also fill a short channel buffer that a delayed Runnable passes to
 * ControlRepository.saveFavorite. Around this the screen loads Facebook and AdMob banners and
 * interstitials, counts launches for a rating prompt and confirms closing on back.
 */
package com.mivoza.josemauricio.controleremotoskyDirectvBeta;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.mivoza.controleremotoskyDirectvBeta.R;
import com.c.a.a_2;
import com.c.a.c.c;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.AdSize;
import com.facebook.ads.AudienceNetworkAds;
import com.facebook.ads.InterstitialAd;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;

import java.util.Calendar;
import java.util.Objects;

/**
 * Every key listener reads remote when the press happens, not when the listener is built, so each
 * one follows whichever control the switch last selected.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Set in onCreate and by HomeKeyMonitor's onAccept, and cleared by a Facebook interstitial
     * dismissal or by the AdMob listener's a() callback; while it is false,
     * showInterstitialIfReady returns false at once.
     */
    private boolean interstitialEnabled;
    /**
     * Starts true and is cleared by the Facebook interstitial's onError; the switch passes it as
     * preferFacebook, so after that error only the AdMob interstitial is tried.
     */
    private boolean adsAvailable;
    /**
     * Two-phase flag for bufferFlushRunnable: false means the next run only schedules the 5 s
     * wait, true means the next run flushes the buffer.
     */
    private boolean bufferFlushPending;

    /**
     * Assigned only in the Facebook banner's onError path, so it stays null unless that fallback
     * happened, and the lifecycle calls on it are skipped until then.
     */
    private AdView      fallbackBanner;
    private com.facebook.ads.AdView facebookBanner;
    /**
     * Banner inside closeDialog; onBackPressed shows its slot only while this reference is
     * non-null.
     */
    private AdView      dialogBanner;

    /**
     * Control whose buttons every key listener reads; it is control 2 after onCreate and then
     * switched between 1 and 2 by the switch.
     */
    private RemoteControl    remote;
    /**
     * Cached result of getSdk from initConnection, used only for the lifecycle calls in onPause
     * and onResume; sendCommand looks the SDK up again on its own.
     */
    private a_2           connection;
    private SharedPreferences           prefs;
    /**
     * Built once in onCreate and reused on every back press.
     */
    private Dialog                      closeDialog;

    //TextView
    private TextView primaryLabel;
    /**
     * primaryLabel and secondaryLabel swap colours with the switch, so the selected control is the
     * one shown in green.
     */
    private TextView secondaryLabel;

    // ImageButton
    private ImageButton sourceButton;

    /**
     * Registered at the end of onCreate and unregistered in onDestroy; its onAccept re-enables
     * interstitials.
     */
    private HomeKeyMonitor homeKeyMonitor;

    private InterstitialAd facebookInterstitial;
    private com.google.android.gms.ads.InterstitialAd googleInterstitial;

    //OnClickListener
    View.OnClickListener openInputsListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Reached from the source button only while control 1 is selected; both codes are read
            // from remote when the click happens.
            new InputDialog(MainActivity.this)
                    .showInputs(remote.getControlCode(), remote.getBrandCode());
        }
    };
    View.OnClickListener openFavoritesListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // Source button action for control 2, both at start-up and after the switch is turned
            // off.
            new FavoritesDialog(remote).showFavorites(MainActivity.this);
        }
    };
    View.OnClickListener setupListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            new SetupDialog().show(MainActivity.this);
        }
    };
    View.OnClickListener activeListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // A button the current remote lacks gives null here, and sendCommand ignores null, so
            // the key then does nothing; the same holds for every direct getter below.
            sendCommand(remote.getButtons().getActive());
        }
    };
    /**
     * Attached to the teclado button, so a tap there is accepted and has no effect.
     */
    View.OnClickListener noOpListener = new View.OnClickListener() { // teclado
        @Override
        public void onClick(View view) {
        }
    };
    View.OnClickListener powerListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getPower());
        }
    };
    View.OnClickListener menuListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getMenu());
        }
    };
    View.OnClickListener infoListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getInfo());
        }
    };
    View.OnClickListener exitListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getExit());
        }
    };
    View.OnClickListener listListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getList());
        }
    };
    View.OnClickListener chBackListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getChBack());
        }
    };
    View.OnClickListener prevChannelListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getPrevChannel());
        }
    };
    View.OnClickListener muteListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // If the active remote has no mute, the command is taken from control 1. This happens
            // whichever control the switch selects. The same fallback is used for volume up and
            // volume down.
            if (remote.getButtons().getMute() != null) {
                sendCommand(remote.getButtons().getMute());
            } else {
                // Control 1 is fetched again on each press; if it has no mute either, sendCommand
                // drops the null.
                RemoteControl control = Managers.ControlManager.getInstance().getControl(MainActivity.this, (short) 1, false);
                sendCommand(control.getButtons().getMute());
            }
        }
    };
    View.OnClickListener enterListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getEnter());
        }
    };
    /**
     * The two numbers go to RepeatTouchListener: up and right use 500 and 500, left, down and the
     * digits 500 and 700, channel and volume keys 500 and 300.
     */
    View.OnTouchListener upTouchListener = new RepeatTouchListener(500, 500, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getUp());
        }
    });
    View.OnTouchListener rightTouchListener = new RepeatTouchListener(500, 500, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getRight());
        }
    });
    View.OnTouchListener leftTouchListener = new RepeatTouchListener(500, 700, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getLeft());
        }
    });
    View.OnTouchListener downTouchListener = new RepeatTouchListener(500, 700, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getDown());
        }
    });
    View.OnTouchListener chUpTouchListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getChUp());
        }
    });
    View.OnTouchListener chDownTouchListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getChDown());
        }
    });
    View.OnTouchListener volUpTouchListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (remote.getButtons().getVolUp() != null) {
                sendCommand(remote.getButtons().getVolUp());
            } else {
                RemoteControl control = Managers.ControlManager.getInstance().getControl(MainActivity.this, (short) 1, false);
                sendCommand(control.getButtons().getVolUp());
            }
        }
    });
    View.OnTouchListener volDownTouchListener = new RepeatTouchListener(500, 300, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if (remote.getButtons().getVolDown() != null) {
                sendCommand(remote.getButtons().getVolDown());
            } else {
                RemoteControl control = Managers.ControlManager.getInstance().getControl(MainActivity.this, (short) 1, false);
                sendCommand(control.getButtons().getVolDown());
            }
        }
    });
    /**
     * Returning true consumes the long press, so the source button's click action does not also
     * run when the finger is lifted.
     */
    View.OnLongClickListener noOpLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            return true;
        }
    };
    /**
     * Long-pressing the source button while control 1 is selected sends the first input that
     * findInputs returns for the current control and brand codes. A null anywhere in that chain
     * makes the press do nothing, but it is still consumed.
     */
    View.OnLongClickListener firstInputLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            try {
                ControlRepository repository = new ControlRepository();
                InputItem item = repository.findInputs(MainActivity.this, remote.getControlCode(), remote.getBrandCode(), "1").get(0);
                sendCommand(item.getControl());
            } catch (NullPointerException e) {
            }
            // Consuming the long press keeps the inputs dialog from opening as well.
            return true;
        }
    };
    /**
     * Long-pressing power sends control 2's power, waits, then sends control 1's power, whichever
     * control the switch selects; the remote check only requires that one has been loaded.
     */
    View.OnLongClickListener resetLongClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View view) {
            try {
                if (remote != null) {
                    sendCommand(Managers.ControlManager.getInstance().getControl(MainActivity.this, (short) 2, false).getButtons().getPower());
                    // The sleep runs on the thread handling the long press, between starting the
                    // two send threads, so the second send starts at least 300 ms after the first.
                    Thread.sleep(300);
                    sendCommand(Managers.ControlManager.getInstance().getControl(MainActivity.this, (short) 1, false).getButtons().getPower());
                }
            } catch (InterruptedException | NullPointerException ignored) {
            }
            // Consumed, so a long press does not also trigger powerListener.
            return true;
        }
    };
    View.OnClickListener blueListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getBlue());
        }
    };
    View.OnClickListener greenListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getGreen());
        }
    };
    View.OnClickListener redListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getRed());
        }
    };
    View.OnClickListener yellowListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getYellow());
        }
    };
    View.OnClickListener playListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getPlay());
        }
    };
    View.OnClickListener pauseListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getPause());
        }
    };
    View.OnClickListener recordListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getRecord());
        }
    };
    View.OnClickListener stopListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getStop());
        }
    };
    View.OnClickListener previousListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getPrevious());
        }
    };
    View.OnClickListener forwardListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getForward());
        }
    };
    /**
     * Each digit key sends its own command first and then records the digit for the favourite
     * buffer, even when that command is null and nothing was sent.
     */
    View.OnTouchListener digit1TouchListener = new RepeatTouchListener(500, 700, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getN1());
            sendDigit((short) 1);
        }
    });
    View.OnTouchListener digit2TouchListener = new RepeatTouchListener(500, 700, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getN2());
            sendDigit((short) 2);
        }
    });
    View.OnTouchListener digit3TouchListener = new RepeatTouchListener(500, 700, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getN3());
            sendDigit((short) 3);
        }
    });
    View.OnTouchListener digit4TouchListener = new RepeatTouchListener(500, 700, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getN4());
            sendDigit((short) 4);
        }
    });
    View.OnTouchListener digit5TouchListener = new RepeatTouchListener(500, 700, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getN5());
            sendDigit((short) 5);
        }
    });
    View.OnTouchListener digit6TouchListener = new RepeatTouchListener(500, 700, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getN6());
            sendDigit((short) 6);
        }
    });
    View.OnTouchListener digit7TouchListener = new RepeatTouchListener(500, 700, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getN7());
            sendDigit((short) 7);
        }
    });
    View.OnTouchListener digit8TouchListener = new RepeatTouchListener(500, 700, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getN8());
            sendDigit((short) 8);
        }
    });
    View.OnTouchListener digit9TouchListener = new RepeatTouchListener(500, 700, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getN9());
            sendDigit((short) 9);
        }
    });
    View.OnTouchListener digit0TouchListener = new RepeatTouchListener(500, 700, new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getN0());
            sendDigit((short) 0);
        }
    });
    View.OnClickListener dashListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getDash());
        }
    };
    View.OnClickListener entListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            sendCommand(remote.getButtons().getEnt());
        }
    };


    /**
     * A Handler built with no arguments binds to the Looper of the thread creating the activity,
     * the main thread, so bufferFlushRunnable runs there.
     */
    private Handler handler = new Handler();

    /**
     * Digits typed for the current entry, restarted by the first digit of each entry; it is only
     * read after sendDigit has set it.
     */
    private String       channelBuffer;
    /**
     * Time of the last accepted digit in milliseconds; 0 means no entry is in progress, and it
     * returns to 0 only when the buffer is flushed.
     */
    private long         lastKeyTime;

    // Waits 5s after the first digit, then hands the typed channel (up to 3 digits) over
    private final Runnable bufferFlushRunnable = new Runnable() {
        // Trace: a digit at t=0 posts this at once, so the first run only sets bufferFlushPending
        // and reschedules itself; the second run at about t=5 s saves the buffer and resets
        // lastKeyTime and the flag.
        @Override
        public void run() {
            // While the activity is finishing, neither phase runs and only the callback removal
            // below happens, leaving lastKeyTime and the flag as they were.
            if (!isFinishing()) {
                if (!bufferFlushPending) {
                    bufferFlushPending = true;
                    handler.postDelayed(this, 5000);
                    return;
                }
                // A buffer longer than three digits is dropped without being processed. For
                // example, digits 1, 2, 3 and 4 pressed 1 s apart give "1234", and nothing is sent
                // to saveFavorite.
                if (channelBuffer.length() <= 3) {
                    new ControlRepository().saveFavorite(MainActivity.this, channelBuffer);
                }
                lastKeyTime = 0;
                bufferFlushPending = false;
            }
            // Removes any other queued copy of this runnable; the first phase returns before this
            // line, so its delayed post stays scheduled.
            handler.removeCallbacks(this);
        }
    };



    /**
     * Example: 1 at 0 s, 2 at 1.5 s and 3 at 4 s give "12", because the 2.5 s gap exceeds the 2 s
     * window; the 3 is sent as a command but not buffered, and no new entry can start until the
     * flush near 5 s resets lastKeyTime.
     */
    private void sendDigit(short digit) {
        // start buffer counter
        if (lastKeyTime == 0) {
            lastKeyTime = Calendar.getInstance().getTimeInMillis();
            // String concatenation turns the short into its decimal text, so 7 becomes "7".
            channelBuffer = "" + digit;
            // Posted without delay: the runnable's first phase is what schedules the 5 s wait.
            handler.post(bufferFlushRunnable);
        } else if (Calendar.getInstance().getTimeInMillis() - lastKeyTime < 2000) { // 2s window
            // Each accepted digit moves the window, so the 2 s limit is measured from the previous
            // digit, while the 5 s flush is still counted from the first digit.
            channelBuffer += digit;
            lastKeyTime = Calendar.getInstance().getTimeInMillis();
        }
    }

    /**
     * Muestra el interstitial que esté disponible.
     *
     * @param preferFacebook true si hay que probar primero el de Facebook
     * @return true si alguno se mostró; false si no había nada listo.
     */
    private boolean showInterstitialIfReady(boolean preferFacebook) {
        // Checked before either ad is looked at, so after a dismissal neither network can show
        // until interstitialEnabled is set again.
        if (!interstitialEnabled) return false;
        // Example: with preferFacebook true and a Facebook ad loaded and not invalidated, that ad
        // is shown; otherwise the AdMob one is tried through a() and b(). With preferFacebook
        // false the Facebook ad is never considered.
        if (preferFacebook) {
            if (facebookInterstitial != null
                    && !facebookInterstitial.isAdInvalidated()
                    && facebookInterstitial.isAdLoaded()) {
                facebookInterstitial.show();
                return true;
            }
            if (googleInterstitial != null && googleInterstitial.a()) {
                googleInterstitial.b();
                return true;
            }
        } else {
            if (googleInterstitial != null && googleInterstitial.a()) {
                googleInterstitial.b();
                return true;
            }
        }
        return false;
    }

    /**
     * Runs once per onCreate, so a recreated activity counts as another launch.
     */
    private void promptAfterLaunches() {
        // A missing "status" reads as 0, so counting continues until another value is stored
        // there; nothing in this class writes it.
        if (prefs.getInt("status", 0) == 0) {
            int counter = prefs.getInt("contador", 0);
            // Trace: creations one to six raise "contador" from 0 to 6; from the seventh on it
            // stays at 6 and the rating dialog is offered each time a network is connected.
            if (counter >= 6) {
                try {
                    // Any exception while checking connectivity or showing the dialog is
                    // swallowed, so the prompt is just skipped for that launch.
                    ConnectivityManager connectivity = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = connectivity.getActiveNetworkInfo();
                    if (info != null && info.isConnected()) {
                        new RatingDialog().showRatingDialog(MainActivity.this);
                    }
                } catch (Exception e) {
                }
            } else {
                // Only incremented while below 6, so the stored count never goes past 6 here;
                // apply writes it asynchronously.
                prefs.edit().putInt("contador", counter + 1).apply();
            }
        }
    }

    /**
     * Uses the application context for the SDK lookup. A null result only shows a message and
     * keeps the screen open, while an exception from the lookup finishes the activity.
     */
    private void initConnection() {
        try {
            connection = Managers.ControlManager.getInstance().getSdk(getApplicationContext());
            if (connection == null) {
                Managers.ControlManager.getInstance().showMessage(this,
                        getString(R.string.e_geral_text04),
                        getString(R.string.e_geral_text07));
            }
        } catch (Exception e) {
            finish();
        }
    }

    /**
     * Both null checks come before any thread starts, so a missing SDK or a button the remote
     * lacks sends nothing. Each accepted press starts its own thread, keeping the send and the
     * vibration off the UI thread, and several presses may run at once.
     */
    protected void sendCommand(final c command) {
        if (Managers.ControlManager.getInstance().getSdk(MainActivity.this) != null && command != null) {
            new Thread() {
                public void run() {
                    // The SDK is looked up again on the worker thread instead of reusing the value
                    // checked above.
                    Managers.ControlManager.getInstance().getSdk(MainActivity.this).a(Managers.ControlManager.getInstance().getHelper().a(command));
                    // Vibration is on unless the "vibrate" preference is stored as false; 30 is
                    // passed to VibrationHelper.vibrate.
                    if (prefs.getBoolean("vibrate", true)) {
                        VibrationHelper.vibrate(MainActivity.this, 30);
                    }
                }
            }.start();
        }
    }


    @Override
    public void onBackPressed() {
        // closeDialog is created in onCreate, so the plain finish branch is only reached if that
        // never ran.
        if (closeDialog != null) {
            View banner = closeDialog.findViewById(R.id.adView_banner_close);
            // dialogBanner becomes null only in onDestroy, so the banner slot is normally visible.
            if (dialogBanner != null) {

                banner.setVisibility(View.VISIBLE);

            } else {

                banner.setVisibility(View.GONE);

            }
            // Listeners are set again on each back press, replacing the earlier ones; cancel
            // closes both the dialog and the activity, next closes only the dialog.
            closeDialog.findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog.dismiss();
                    finish();
                }
            });
            closeDialog.findViewById(R.id.next).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    closeDialog.dismiss();
                }
            });
            closeDialog.show();
        } else {
            finish();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Order matters below: prefs must exist before promptAfterLaunches, and closeDialog must
        // have its layout before dialogBanner is looked up inside it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main);


        interstitialEnabled = true;
        adsAvailable = true;

        prefs = getSharedPreferences(getString(R.string.prefs_unit_id), MODE_PRIVATE);

        promptAfterLaunches();

        closeDialog = new Dialog(this);
        closeDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Taps outside the dialog do not dismiss it, so it closes through its own buttons or the
        // back key.
        closeDialog.setCanceledOnTouchOutside(false);
        closeDialog.setContentView(R.layout.dialog_close_confirm);
        // requireNonNull fails at once if the dialog has no window; the layout makes the dialog
        // span the full screen width.
        Objects.requireNonNull(closeDialog.getWindow()).setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);

        // Facebook Ads
        AudienceNetworkAds.initialize(this);

        // AdMob
        MobileAds.a(this, getString(R.string.mobileAds_unit_id));

        // Facebook Ads - Banner Inferior
        facebookBanner = new com.facebook.ads.AdView(this, "YOUR_FB_BANNER_PLACEMENT_ID", AdSize.BANNER_HEIGHT_90);
        // The Facebook banner is shown first; the AdMob view in the same area stays hidden unless
        // the Facebook load fails.
        findViewById(R.id.adView_banner).setVisibility(View.GONE);
        findViewById(R.id.banner_container).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.banner_container)).addView(facebookBanner);

        // One request object is shared by the fallback banner and the AdMob interstitial; the
        // listener below captures it, hence final.
        final AdRequest adRequest = new AdRequest.Builder().a();

        // Set the adListener; on error the AdMob banner is shown instead
        AdListener facebookAdListener = new AdListener() {
            @Override
            public void onError(Ad ad, AdError adError) {
                // The isFinishing guard skips the swap when the error arrives after the activity
                // has started closing.
                if (!isFinishing()) {
                    findViewById(R.id.banner_container).setVisibility(View.GONE);
                    findViewById(R.id.adView_banner).setVisibility(View.VISIBLE);
                    fallbackBanner = findViewById(R.id.adView_banner);
                    fallbackBanner.loadAd(adRequest);
                }
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        // Initiate a request to load an ad.
        com.facebook.ads.AdView.AdViewLoadConfig facebookLoadAdConfig = facebookBanner.buildLoadAdConfig().withAdListener(facebookAdListener).build();
        // Loading starts here, so onError can arrive at any time after onCreate returns.
        facebookBanner.loadAd(facebookLoadAdConfig);

        // Facebook - Intersticial
        facebookInterstitial = new InterstitialAd(this, "YOUR_FB_INTERSTITIAL_PLACEMENT_ID");
        InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
            @Override
            public void onInterstitialDisplayed(Ad ad) { }

            @Override
            public void onInterstitialDismissed(Ad ad) {
                // After a dismissal no interstitial shows again until HomeKeyMonitor's onAccept
                // sets the flag back.
                MainActivity.this.interstitialEnabled = false;
            }

            @Override
            public void onError(Ad ad, AdError adError) {

                // From now on the switch calls showInterstitialIfReady with false, skipping
                // Facebook.
                adsAvailable = false;

            }

            @Override
            public void onAdLoaded(Ad ad) { }

            @Override
            public void onAdClicked(Ad ad) { }

            @Override
            public void onLoggingImpression(Ad ad) { }
        };
        facebookInterstitial.setAdListener(interstitialAdListener);
        facebookInterstitial.loadAd();

        // AdMob - Intersticial Google
        googleInterstitial = new com.google.android.gms.ads.InterstitialAd(this);
        googleInterstitial.setAdUnitId(getString(R.string.intertitial_ad_unit_id));
        googleInterstitial.setAdListener(new com.google.android.gms.ads.AdListener() {
            @Override
            public void a() {
                // This override of the AdMob listener's a() callback turns interstitials off in
                // the same way a Facebook dismissal does.
                interstitialEnabled = false;
            }
        });
        googleInterstitial.loadAd(adRequest);
        // Found in closeDialog's layout rather than the activity's, because it belongs to the
        // confirm dialog.
        dialogBanner = closeDialog.findViewById(R.id.adView_banner_close);
        AdRequest dialogAdRequest = new AdRequest.Builder()
                .a();
        dialogBanner.loadAd(dialogAdRequest);

        // Runs after all ad setup; if it calls finish, the rest of onCreate still executes.
        initConnection();

        Switch deviceSwitch = findViewById(R.id.switch1);
        sourceButton = findViewById(R.id.source);
        primaryLabel = findViewById(R.id.text01);
        secondaryLabel = findViewById(R.id.text02);
        final TextView remoteType = findViewById(R.id.textitle);

        // Defaults to false; when set, the screen stays on while this activity is shown.
        if (prefs.getBoolean("lockscreen", false)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        }

        // Starts on control 2, matching the switch's unchecked setup: favorites on the source
        // button and a consuming no-op long press.
        remote = Managers.ControlManager.getInstance().getControl(this, (short) 2, false);
        remoteType.setText(remote.getName());

        deviceSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Checked selects control 1 with the inputs icon and the first-input long press;
                // unchecked restores control 2 with favorites. Reassigning remote is all the key
                // listeners need, since they read it on every press.
                if (isChecked) {
                    primaryLabel.setTextColor(Color.WHITE);
                    secondaryLabel.setTextColor(Color.GREEN);

                    sourceButton.setImageResource(R.mipmap.ic_launcher_inputs);
                    sourceButton.setOnClickListener(openInputsListener);
                    sourceButton.setOnLongClickListener(firstInputLongClickListener);

                    remote = Managers.ControlManager.getInstance().getControl(MainActivity.this, (short) 1, false);
                    remoteType.setText(remote.getName());
                } else {
                    primaryLabel.setTextColor(Color.GREEN);
                    secondaryLabel.setTextColor(Color.WHITE);

                    sourceButton.setImageResource(R.mipmap.ic_launcher_fav);
                    sourceButton.setOnClickListener(openFavoritesListener);
                    sourceButton.setOnLongClickListener(noOpLongClickListener);

                    remote = Managers.ControlManager.getInstance().getControl(MainActivity.this, (short) 2, false);
                    remoteType.setText(remote.getName());
                }

                // Show the interstitial on switch click
                showInterstitialIfReady(adsAvailable);
            }
        });

        // imageButton9 also gets resetLongClickListener below, so a tap sends power and a long
        // press runs the two-control sequence.
        findViewById(R.id.imageButton9).setOnClickListener(powerListener);
        sourceButton.setOnClickListener(openFavoritesListener);
        findViewById(R.id.teclado).setOnClickListener(noOpListener);

        findViewById(R.id.button20).setOnClickListener(activeListener);
        findViewById(R.id.setup).setOnClickListener(setupListener);
        findViewById(R.id.button21).setOnClickListener(infoListener);
        findViewById(R.id.button24).setOnClickListener(exitListener);
        findViewById(R.id.button25).setOnClickListener(listListener);
        findViewById(R.id.button22).setOnClickListener(chBackListener);
        findViewById(R.id.button26).setOnClickListener(prevChannelListener);
        findViewById(R.id.enter).setOnClickListener(enterListener);
        findViewById(R.id.button17).setOnClickListener(muteListener);
        findViewById(R.id.button15).setOnClickListener(menuListener);

        // com repetição
        findViewById(R.id.down).setOnTouchListener(downTouchListener);
        // Directional, channel and volume keys use touch listeners instead of click listeners, so
        // presses on them are handled through RepeatTouchListener.
        findViewById(R.id.left).setOnTouchListener(leftTouchListener);
        findViewById(R.id.up).setOnTouchListener(upTouchListener);
        findViewById(R.id.rigth).setOnTouchListener(rightTouchListener);

        findViewById(R.id.button18).setOnTouchListener(chUpTouchListener);
        findViewById(R.id.button19).setOnTouchListener(chDownTouchListener);
        findViewById(R.id.button23).setOnTouchListener(volUpTouchListener);
        findViewById(R.id.button27).setOnTouchListener(volDownTouchListener);

        sourceButton.setOnLongClickListener(noOpLongClickListener);
        findViewById(R.id.imageButton9).setOnLongClickListener(resetLongClickListener);

        findViewById(R.id.blue).setOnClickListener(blueListener);
        findViewById(R.id.green).setOnClickListener(greenListener);
        findViewById(R.id.button8).setOnClickListener(redListener);
        findViewById(R.id.button9).setOnClickListener(yellowListener);
        findViewById(R.id.play).setOnClickListener(playListener);
        findViewById(R.id.pause).setOnClickListener(pauseListener);
        findViewById(R.id.stop).setOnClickListener(stopListener);
        findViewById(R.id.rf).setOnClickListener(recordListener);
        findViewById(R.id.button13).setOnClickListener(previousListener);
        findViewById(R.id.button14).setOnClickListener(forwardListener);

        // num
        findViewById(R.id.button5).setOnTouchListener(digit1TouchListener);
        // View IDs do not follow keypad order: for example, button5 is digit 1 and number2 is
        // digit 0.
        findViewById(R.id.button6).setOnTouchListener(digit2TouchListener);
        findViewById(R.id.button7).setOnTouchListener(digit3TouchListener);
        findViewById(R.id.button4).setOnTouchListener(digit4TouchListener);
        findViewById(R.id.button2).setOnTouchListener(digit5TouchListener);
        findViewById(R.id.button3).setOnTouchListener(digit6TouchListener);
        findViewById(R.id.number1).setOnTouchListener(digit7TouchListener);
        findViewById(R.id.button10).setOnTouchListener(digit8TouchListener);
        findViewById(R.id.button).setOnTouchListener(digit9TouchListener);
        findViewById(R.id.number2).setOnTouchListener(digit0TouchListener);
        findViewById(R.id.button12).setOnClickListener(dashListener);
        findViewById(R.id.button11).setOnClickListener(entListener);

        // Only onAccept does anything: it re-enables interstitials after a dismissal or the AdMob
        // callback cleared the flag; onCancel is empty.
        homeKeyMonitor = new HomeKeyMonitor(MainActivity.this);
        homeKeyMonitor.setListener(new ResultCallback() {
            @Override
            public void onAccept() {
                MainActivity.this.interstitialEnabled = true;
            }

            @Override
            public void onCancel() {
            }
        });
        homeKeyMonitor.register();
    }


    @Override
    protected void onDestroy() {
    // Releases what onCreate set up: the home-key monitor, up to three banners, the shared
    // vibration dialog and both interstitials. Each banner field is nulled so that later null
    // checks skip it.
    super.onDestroy();
    if (homeKeyMonitor != null) {
        homeKeyMonitor.unregister();
    }
    if (fallbackBanner != null) {
        fallbackBanner.c();
        fallbackBanner = null;
    }
    if (dialogBanner != null) {
        dialogBanner.c();
        dialogBanner = null;
    }
    if (facebookBanner != null) {
        facebookBanner.destroy();
        facebookBanner = null;
    }
    VibrationHelper.dismissSharedDialog();
    if (facebookInterstitial != null) {
        facebookInterstitial.destroy();
    }
    if (googleInterstitial != null) {
        googleInterstitial = null;
    }
    }

    @Override
    protected void onPause() {
        // Steps run before super.onPause here and before super.onResume below; both methods act on
        // the same objects, with connection getting c() here and b() on resume.
        if (connection != null) {
            connection.c();
        }
        if (fallbackBanner != null) fallbackBanner.b();
        if (dialogBanner != null) dialogBanner.b();

        super.onPause();
    }

    @Override
    protected void onResume() {
        // fallbackBanner is still null unless the Facebook banner failed, so usually a() is called
        // on dialogBanner alone.
        if (connection != null) {
            connection.b();
        }
        if (fallbackBanner != null) fallbackBanner.a();
        if (dialogBanner != null) dialogBanner.a();

        super.onResume();
    }
}
