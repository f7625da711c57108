/*
 * Builds and runs a full-window music player panel: a scrollable track list, a position bar with
 * elapsed and total time labels, and a bottom row of shuffle, repeat, previous, play/pause and
 * next buttons with a volume bar. SetMusicList loads the tracks, picks the start track and starts
 * playback; the buttons, row taps and the completion listener then move through Music_List, which
 * holds the play order as indexes into mMusicItem. selindex is a position in that play order, and
 * PlayMusic takes an item index, so callers translate through Music_List first. Show, Hide and
 * ReSize attach, detach and lay out the panel inside the activity's main layout. A background
 * thread polls the player once a second to move the position bar and time label.
 */
package com.tw.AlleRix;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.MediaPlayer.OnCompletionListener;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.AbsoluteLayout.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.ListView;
import android.widget.SeekBar;
import android.widget.SeekBar.OnSeekBarChangeListener;
import android.widget.TextView;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * The Context passed in is cast to AlleRixActivity here and in several methods, so it must be that
 * activity; its Window_Salce, WindowStyle and layout fields drive every size and position below.
 */
public class MusicView {
	/**
	 * Base sizes in unscaled units, each multiplied by Window_Salce: top bar height 44, Done
	 * button 72 by 38, bottom control bar height 90.
	 */
	private static final int Window_Btn_Top = 44;
	private static final int Window_Btn_Top_sizeX = 72;
	private static final int Window_Btn_Top_sizeY = 38;
	private static final int Window_Btn_Number = 90;
	private AbsoluteLayout mMainAbsLayout;
	private AbsoluteLayout mMusicAbsLayout;
	private DisplayMetrics window;
	private Context mcontext;
	private ImageView TopBar;
	private ImageView TopBar1;
	private TextView Title;
	private Button Done;
	private ListView myListView;
	private List<FileListItem> mMusicItem;
	private MusicListAdapter mMusicListAdapter ;
	/**
	 * Set by SetMusicList; the value 1 makes PlayMusic percent-encode the path before handing it
	 * to the player.
	 */
	private int filetype = 0;  
	/**
	 * One player is reused for every track; each track change calls reset() so that setDataSource
	 * is called on an Idle player.
	 */
	private MediaPlayer myPlayer1 =new MediaPlayer();
	private SeekBar     mSeekBar;
	private SeekBar     mSoundVlumBar;
	/**
	 * Created on the constructing thread, so it posts back to that thread's Looper; the polling
	 * thread uses it to update NowTime there.
	 */
	private Handler     handler      = new Handler();
	/**
	 * Position in Music_List, not an index into mMusicItem; previous and next step it with
	 * wrap-around.
	 */
	private int selindex = 0;
	private TextView    NowTime;
	private TextView    TotleTime;
	private AudioManager audioManager;
	private ImageView    Image_Play_Rand;
	private ImageView    Image_rePlay;
	private ImageView    Image_upPlay;
	private ImageView    Image_nextPlay;
	private ImageView    Image_Play;
	private ImageView    Image_puss;
	private boolean      Is_Rand=false;
	private boolean      Is_rePlay=false;
	/**
	 * True only while a track is paused; it decides whether the play button resumes or starts a
	 * new track.
	 */
	private boolean      Is_puss=false;
	/**
	 * The play order: a permutation of 0..n-1 over mMusicItem, in order or shuffled by
	 * callrandlist.
	 */
	private List<Integer>     Music_List;
	public  MusicView(Context mcon,DisplayMetrics mwin,AbsoluteLayout mMainLay)
	{
		// Fails with ClassCastException unless the context is an AlleRixActivity.
		AlleRixActivity activity = (AlleRixActivity)mcon;
		mMainAbsLayout = mMainLay;
		window = mwin;
		mcontext = mcon;
		/*音量控制器*/
		audioManager = (AudioManager) mcontext.getSystemService(Context.AUDIO_SERVICE); 
		
		
		mMusicAbsLayout = new AbsoluteLayout(mcontext);
		mMusicAbsLayout.setBackgroundResource(R.drawable.musicback);
		
		// Returning true consumes any touch that no child handled, so taps on empty parts of the
		// panel do not fall through to views behind it in the main layout.
		mMusicAbsLayout.setOnTouchListener(new OnTouchListener(){			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				
				return true;
			}		
		});
				
		TopBar = new ImageView(mcontext);
		TopBar.setImageResource(R.drawable.musicbar);
		TopBar.setScaleType(ScaleType.FIT_XY);
		TopBar.setAlpha(200);
		LayoutParams lp0 = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int)(Window_Btn_Top*activity.Window_Salce),
				0,
				0);
		
		mMusicAbsLayout.addView(TopBar,lp0);
		
		
		
		Done = new Button(mcontext);
		Done.setBackgroundResource(R.drawable.toolbotm);		
		Done.setText("Done");
		Done.setTextColor(Color.WHITE);
		// The y offset centres the button in the top bar: with Window_Salce 1 it is 44/2 - 38/2 =
		// 22 - 19 = 3.
		LayoutParams lp1 = new LayoutParams(
				(int)(Window_Btn_Top_sizeX*activity.Window_Salce),
				(int)(Window_Btn_Top_sizeY*activity.Window_Salce),
				5,
				(int)(Window_Btn_Top*activity.Window_Salce)/2 -
				(int)(Window_Btn_Top_sizeY*activity.Window_Salce)/2);
		
		mMusicAbsLayout .addView(Done,lp1);
		
		Done.setOnClickListener(new btnOnclick());
        
        
		Title = new TextView(mcontext);
		Title.setTextColor(Color.WHITE);
		Title.setText("");
		Title.setTextSize(20);
		Title.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
		LayoutParams lp2 = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int)(Window_Btn_Top*activity.Window_Salce),
				0,
				0);
		mMusicAbsLayout.addView(Title,lp2);
		
		
		
		TopBar1 = new ImageView(mcontext);
		TopBar1.setImageResource(R.drawable.musicbar);
		TopBar1.setScaleType(ScaleType.FIT_XY);
		TopBar1.setAlpha(200);
		// The bottom bar sits flush with the window bottom, e.g. a 480 px high window with scale 1
		// places it at y = 480 - 90 = 390.
		LayoutParams lp01 = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				(int)(Window_Btn_Number*activity.Window_Salce),
				0,
				window.heightPixels-
				(int)(Window_Btn_Number*activity.Window_Salce));
		
		mMusicAbsLayout.addView(TopBar1,lp01);
		
		
		
		mMusicItem= new ArrayList<FileListItem>();
		mMusicItem.clear();		
		myListView = new ListView(mcontext);

		myListView.setBackgroundColor(Color.argb(128,0,0,0));
		myListView.setCacheColorHint(Color.TRANSPARENT);
		myListView.setDivider(new ColorDrawable(Color.rgb(100, 100, 100)));
		myListView.setDividerHeight(1);
		
		mMusicListAdapter = new MusicListAdapter(mcontext,mMusicItem);//创建适配器 
		myListView.setAdapter(mMusicListAdapter);
		myListView.setOnItemClickListener(new OnItemClickListener(){ 
			//AdapterView 弹起消息的组件
			//View     选择项控件视图
			//position 选择项索引
			//id       行id
			public void onItemClick(AdapterView<?> arg0, View view,int position, long arg3) {
				// setDataSource in PlayMusic only works on a player in the Idle state, so the player
				// is reset here first, whether it plays, is paused or has stopped.
				myPlayer1.reset();
				// Every row is cleared first so only the tapped row is marked active when the
				// adapter redraws.
				int leng = mMusicItem.size();
				for(int i=0;i<leng;i++)
				  mMusicItem.get(i).MusiceActive =false;
			  // The tapped row is the item index; selindex keeps its position in Music_List, the play
			  // order that next and previous step through.
			  selindex = Music_List.indexOf(position);
			  mMusicItem.get(position).MusiceActive =true;
			
			  mMusicListAdapter.notifyDataSetChanged();
			  PlayMusic(position);
				
			}
		});

		
		int Top      = (int)(Window_Btn_Top*activity.Window_Salce);
		int Bottom   = (int)(Window_Btn_Number*activity.Window_Salce);
		mSeekBar = new SeekBar(mcontext);				
		LayoutParams Params_vlum;
		// Style 0 centres the bar over a half-width list: for an 800x480 window it is 280 px wide
		// at x 260, y 20, leaving 60 px each side for the time labels.
		if(activity.WindowStyle == 0)
		{
			Params_vlum = new LayoutParams(
					window.widthPixels/2 - 120,
					LayoutParams.WRAP_CONTENT,
					window.widthPixels/2/2 + 60,
					window.heightPixels/4/2 - 40);
		}else{
			Params_vlum = new LayoutParams(
					window.widthPixels - 120,
					LayoutParams.WRAP_CONTENT,
					60,
					Top);
		}
		
		mMusicAbsLayout.addView(mSeekBar,Params_vlum);
		mSeekBar.setOnSeekBarChangeListener(new OnSeekBarChangeListener(){

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				
				
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
				
			}

			// The bar's max is set to the track duration by the polling thread, so its progress is
			// already in milliseconds and goes straight to seekTo.
			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
			   myPlayer1.seekTo(seekBar.getProgress());
		
			}			
		});
		
		// Style 0 shows the list as a centred box half the window wide and three quarters high
		// (800x480 gives 400x360 at 200,60); other styles span the width between the top bar and
		// the bottom bar, with 40 px left for the position bar.
		LayoutParams param2;
		if(activity.WindowStyle == 0)
		{
			param2 = new LayoutParams(
					window.widthPixels/2,
					window.heightPixels*3/4,
					window.widthPixels/2/2,
					window.heightPixels/4/2);
		}else{
			param2 = new LayoutParams(
					window.widthPixels,
					window.heightPixels - Top - Bottom - 40,
					0,
					Top + 40);
		}
		
		
		mMusicAbsLayout.addView(myListView,param2);
		
		NowTime = new TextView(mcontext);
		NowTime.setTextColor(Color.WHITE);
		NowTime.setText("00:00");
		
		LayoutParams Time_1;
		if(activity.WindowStyle == 0)
		{
			// Style 0 places the elapsed label 45 px left of the position bar, which starts at
			// width/4 + 60.
			Time_1 = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸   
					ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸 
					window.widthPixels/2/2 + 15, 
					window.heightPixels/4/2 - 35);    //在窗口中的座标位置
		}else{
			Time_1 = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸   
					ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸 
					0, 
			        Top + 5);    //在窗口中的座标位置
		}
				
		mMusicAbsLayout.addView(NowTime,Time_1);
		
		TotleTime = new TextView(mcontext);
		TotleTime.setTextColor(Color.WHITE);
		TotleTime.setText("00:00");
		LayoutParams Time_2;
		if(activity.WindowStyle == 0)
		{
			// Matches the right edge of the position bar: width/4 + (width/2 - 120) + 60 = width/4
			// + width/2 - 60, plus 15.
			Time_2 = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸   
					ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸 
					window.widthPixels/2/2 + (window.widthPixels/2 - 60) + 15, 
					window.heightPixels/4/2 - 35);    //在窗口中的座标位置
		}else{
		    Time_2 = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸   
					ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸 
			        window.widthPixels - 55, 
	                Top + 5);    //在窗口中的座标位置
	    }
		        
		mMusicAbsLayout.addView(TotleTime,Time_2);
		
		
		// Runs when a track ends; PlayNextEx advances in the play order and stops at the end
		// unless repeat is on.
		myPlayer1.setOnCompletionListener(new OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer arg0) {
				PlayNextEx();
			}
            
        });
		
		
		// Polls for the life of the process; the loop has no exit and does nothing while the
		// player is not playing.
		new Thread(new Runnable() {			
			@Override
			public void run() {
				while(true) {
					try { Thread.sleep(1000); } catch (InterruptedException e) { e.printStackTrace(); }
					if (myPlayer1.isPlaying()) {
						// The max is set before the progress because SeekBar clamps progress to
						// its current max; the other order would cut the position at the previous
						// track's length.
						mSeekBar.setMax(myPlayer1.getDuration());
						mSeekBar.setProgress(myPlayer1.getCurrentPosition());
						// Only the label text goes through the handler; the seek bar calls above
						// run on this background thread.
						handler.post(new Runnable() {
							@Override
							public void run() {
								NowTime.setText(GetTimeText(myPlayer1.getCurrentPosition()));
							}
						});
						
					}						
				}
			}
		}).start();
	
		// Must run last: it creates Music_List, the volume bar and the transport buttons that the
		// listeners above use.
		initButtom();
	}
	
	/**
	 * Rebuilds Music_List from scratch over the current item count, shuffled when Is_Rand is set,
	 * otherwise in list order; selindex is left unchanged.
	 */
	private void callrandlist()
	{
		if (Is_Rand)
		{
			Music_List.clear();
			int i;
			Random randInt=new Random();
			int MusicTotal = mMusicItem.size();
			for (i = 0;i<MusicTotal;i++)
			{
				Music_List.add(i);
			}
			// Each position i is swapped with a random position in [0, n), so the result stays a
			// permutation: for n = 3, starting [0,1,2], draws 2,2,0 give [2,1,0], then [2,0,1],
			// then [2,0,1].
			for(i = 0;i<MusicTotal;i++)
			{
				int swap;
			    int random=randInt.nextInt(MusicTotal);
			    swap = Music_List.get(random);
			    Music_List.set(random,Music_List.get(i));
			    Music_List.set(i,swap);			   
			}			
		}else
		{
			Music_List.clear();
			int i;
			int MusicTotal = mMusicItem.size();
			for (i = 0;i<MusicTotal;i++)
			{
				Music_List.add(i);
			}

		}
	}
	
    /**
     * Scales a base size by Window_Salce and truncates, e.g. 90 at scale 1.5 gives 135.
     */
    public int dpisLab(int w)
    {
    	AlleRixActivity activity = (AlleRixActivity)mcontext;
		return (int)(w*activity.Window_Salce);
    }
    

    
    /**
     * Builds the bottom control row: the volume bar, Music_List, and five image buttons whose
     * touch listeners call into the playback methods.
     */
    private void initButtom()
    {
    	int xoffest;
    	int yoffest;
    	AlleRixActivity activity = (AlleRixActivity)mcontext;
    	// xoffest centres a 500-unit wide row and yoffest is the top of the bottom bar: 800x480 at
    	// scale 1 gives xoffest 150 and yoffest 390.
    	xoffest = window.widthPixels/2 - dpisLab(250);
        yoffest = window.heightPixels - dpisLab(90);
    	mSoundVlumBar = new SeekBar(mcontext);
    	// The bar's range is the device's music-stream volume steps, so progress maps to a volume
    	// level with no conversion.
    	mSoundVlumBar.setMax(audioManager.getStreamMaxVolume(
                AudioManager.STREAM_MUSIC));//获取最大音量
    	mSoundVlumBar.setProgress(audioManager.getStreamVolume(
                AudioManager.STREAM_MUSIC));//获取当前音量
    	
    	LayoutParams Params_vlum = new LayoutParams(
    			window.widthPixels/2,
    			LayoutParams.WRAP_CONTENT,
    			window.widthPixels/2/2,
    	        dpisLab(50) + yoffest);
    	
    	mMusicAbsLayout.addView(mSoundVlumBar,Params_vlum);
    	mSoundVlumBar .setOnSeekBarChangeListener(new OnSeekBarChangeListener(){
             
			@Override
			public void onProgressChanged(SeekBar arg0, int arg1,
					boolean arg2) {
				// Flags 0 changes the volume without showing the system volume panel; dragging
				// applies each step as it changes.
				audioManager.setStreamVolume(
						AudioManager.STREAM_MUSIC,
						arg0.getProgress(),
                        0);

				
			}

			@Override
			public void onStartTrackingTouch(SeekBar arg0) {
				
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar arg0) {
				
				
			}
    		
    	});
    	
    	Music_List = new ArrayList<Integer>();
    	Music_List.clear();
    	
    	Image_Play_Rand = new ImageView(mcontext);//随机
    	Image_Play_Rand.setImageResource(R.drawable.mus_rand_n);
    	Image_Play_Rand.setScaleType(ScaleType.CENTER);		
		LayoutParams randParams;
		if(activity.WindowStyle == 0)
		{
			randParams = new LayoutParams(
					dpisLab(33),
					dpisLab(32),
					dpisLab(10) + xoffest,
					dpisLab(10) + yoffest);
		}else{
			randParams = new LayoutParams(
					dpisLab(33),
					dpisLab(32),
					dpisLab(10),
					dpisLab(50) + yoffest);
		}
		
		mMusicAbsLayout .addView(Image_Play_Rand ,randParams);		
		// Returning true keeps the touch stream coming, so ACTION_UP arrives and does the toggle.
		Image_Play_Rand.setOnTouchListener(new OnTouchListener(){			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction(); 
				switch(action) {
				case MotionEvent.ACTION_DOWN: //按下
					break;
				case MotionEvent.ACTION_UP:  //放开
					// Toggling rebuilds the play order at once, but selindex keeps its position,
					// so the next or previous track comes from the new order.
					if(Is_Rand)
					{
						Image_Play_Rand.setImageResource(R.drawable.mus_rand_n);
						Is_Rand = false;
					}else{
						Image_Play_Rand.setImageResource(R.drawable.mus_rand_d);
						Is_Rand = true;
					}
					callrandlist();
				    break;	
				}			
				return true;
			}		
		});
		
		
		Image_rePlay = new ImageView(mcontext);//重复
		Image_rePlay.setImageResource(R.drawable.mus_replay_n);
		Image_rePlay.setScaleType(ScaleType.CENTER);		
		LayoutParams rePlayParams;
		if(activity.WindowStyle == 0)
		{
			rePlayParams = new LayoutParams(
					dpisLab(33),
					dpisLab(34),
					dpisLab(500) - dpisLab(43) + xoffest,
					dpisLab(10) + yoffest);
		}else{
			rePlayParams = new LayoutParams(
					dpisLab(33),
					dpisLab(34),
					window.widthPixels - dpisLab(43),
					dpisLab(50) + yoffest);
		}
		
		mMusicAbsLayout .addView(Image_rePlay ,rePlayParams);		
		// Repeat only changes what PlayNextEx does at the end of the order; it is read nowhere
		// else.
		Image_rePlay.setOnTouchListener(new OnTouchListener(){			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction(); 
				switch(action) {
				case MotionEvent.ACTION_UP:  //放开
					if(Is_rePlay)
					{
						Image_rePlay.setImageResource(R.drawable.mus_replay_n);
						Is_rePlay = false;
					}else{
						Image_rePlay.setImageResource(R.drawable.mus_replay_d);
						Is_rePlay = true;
					}
				    break;	
				}			
				return true;
			}		
		});
		
		// With xoffest 150 and scale 1, previous sits at x 305, play and pause at 390, next at
		// 455, shuffle at 160 and repeat at 607.
		int xoffest0 = dpisLab(55);
		Image_upPlay = new ImageView(mcontext);//上一曲
		Image_upPlay.setImageResource(R.drawable.mus_up_n);
		Image_upPlay.setScaleType(ScaleType.CENTER);		
		LayoutParams upParams = new LayoutParams(
				dpisLab(50),
				dpisLab(30),
				dpisLab(100) + xoffest0 + xoffest,
				dpisLab(10) + yoffest);
		
		mMusicAbsLayout .addView(Image_upPlay ,upParams);
		
		// Shows the pressed image on ACTION_DOWN and restores it on ACTION_UP before changing
		// track.
		Image_upPlay.setOnTouchListener(new OnTouchListener(){			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction(); 
				switch(action) {
				case MotionEvent.ACTION_DOWN: //按下
					Image_upPlay.setImageResource(R.drawable.mus_up_d);
					break;
				case MotionEvent.ACTION_UP:  //放开
					Image_upPlay.setImageResource(R.drawable.mus_up_n);	
					
					PlayUp();
				    break;	
				}			
				return true;
			}		
		});
		
		Image_nextPlay = new ImageView(mcontext);//下一曲
		Image_nextPlay.setImageResource(R.drawable.mus_next_n);
		Image_nextPlay.setScaleType(ScaleType.CENTER);		
		LayoutParams nextParams = new LayoutParams(
				dpisLab(50),
				dpisLab(30),
				dpisLab(250) + xoffest0 + xoffest,
				dpisLab(10) + yoffest);
		
		mMusicAbsLayout .addView(Image_nextPlay ,nextParams);
		
		Image_nextPlay.setOnTouchListener(new OnTouchListener(){			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction(); 
				switch(action) {
				case MotionEvent.ACTION_DOWN: //按下
					Image_nextPlay.setImageResource(R.drawable.mus_next_d);
					break;
				case MotionEvent.ACTION_UP:  //放开
					Image_nextPlay.setImageResource(R.drawable.mus_next_n);	
					
					PlayNext();
				    break;	
				}			
				return true;
			}		
		});
		
        Image_Play  = new ImageView(mcontext);//播放
        Image_Play.setImageResource(R.drawable.mus_play_n);
        Image_Play.setScaleType(ScaleType.CENTER);		
		LayoutParams playParams = new LayoutParams(
				dpisLab(36),
				dpisLab(40),
				dpisLab(185) + xoffest0 + xoffest,
				dpisLab(5) + yoffest);
		
	    mMusicAbsLayout .addView(Image_Play ,playParams);
	    
	    	
		// Play and pause share one position and swap visibility, so exactly one of them shows at a
		// time.
		Image_Play.setOnTouchListener(new OnTouchListener(){			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction(); 
				switch(action) {
				case MotionEvent.ACTION_DOWN: //按下
					Image_Play.setImageResource(R.drawable.mus_play_d);
					break;
				case MotionEvent.ACTION_UP:  //放开
					Image_Play.setImageResource(R.drawable.mus_play_n);	
					// Resumes the paused player. After the last track has ended (repeat off) the
					// player holds no track, and play starts the first one of the play order.
					if(Is_puss) myPlayer1.start();
					else PlayMusic(Music_List.get(selindex));
					
					Image_puss.setVisibility(View.VISIBLE);
					Image_Play.setVisibility(View.INVISIBLE);

					Is_puss = false;					
				    break;	
				}			
				return true;
			}		
		});
		
		// Starts hidden; PlayMusic and the play button make it visible once a track is playing.
		Image_puss  = new ImageView(mcontext);//暂停
		Image_puss.setImageResource(R.drawable.mus_puss_n);
		Image_puss.setScaleType(ScaleType.CENTER);		
		Image_puss.setVisibility(View.INVISIBLE);
		LayoutParams pussParams = new LayoutParams(
				dpisLab(33),
				dpisLab(41),
				dpisLab(185) + xoffest0 + xoffest,
				dpisLab(5) + yoffest);
		
	    mMusicAbsLayout .addView(Image_puss ,pussParams);
	    
	    	
		Image_puss.setOnTouchListener(new OnTouchListener(){			
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				int action = event.getAction(); 
				switch(action) {
				case MotionEvent.ACTION_DOWN: //按下
					Image_puss.setImageResource(R.drawable.mus_puss_d);
					break;
				case MotionEvent.ACTION_UP:  //放开
					Image_puss.setImageResource(R.drawable.mus_puss_n);	
					// pause() keeps the track loaded, so the play button can resume it with
					// start() while Is_puss is true.
					myPlayer1.pause();			
					
					Image_puss.setVisibility(View.INVISIBLE);
					Image_Play.setVisibility(View.VISIBLE);
					
					Is_puss = true;					
				    break;	
				}			
				return true;
			}		
		});
		
	}

	/**
	 * Formats milliseconds as MM:SS under an hour, e.g. 9000 gives 00:09 and 65000 gives 01:05;
	 * the cast applies to time before the division.
	 */
	public String GetTimeText(long time) {
		int totaltime = (int)time/1000;
		int min = totaltime/60;
		int hour = min/60;
		
		String mtext = "";
		
		// Under a minute the minutes field is fixed at 00.
		if(totaltime<60)
		{
			if(totaltime<10)
				mtext = mtext + "00:" + "0" + totaltime;
			else
				 mtext = mtext + "00:" + totaltime;
		}else{
			// From one minute to just under an hour both fields get a leading zero when below 10.
			if((min>0)&&(hour<1))
			{
			  if(min<10){
				   mtext = mtext + "0" + min + ":";
			  }else{
			       mtext = mtext + min + ":";
			  }
		
			  int cur_sec=(totaltime%60);
			  if(cur_sec<10) {
					mtext = mtext + "0" + cur_sec;
			  }else{
					mtext = mtext + cur_sec;
			  }
			}else{
			  // At an hour or more the fields are joined without padding, e.g. 3725000 gives
			  // totaltime 3725, min 62, hour 1 and the text 1:2:5.
			  if(hour>0){
				  mtext = mtext + hour + ":" + (min%60) +":" + (totaltime-hour*60*60-(min%60)*60) ;
			  }
			}			
		}
	    	
		
		return mtext;
	}
	
	/**
	 * Steps one position back in the play order, wrapping from the first to the last entry, then
	 * marks and plays that item; it needs a non-empty list.
	 */
	public void PlayUp() {
		myPlayer1.reset();

		int max = mMusicItem.size();
		for(int i=0;i<max;i++)
		 mMusicItem.get(i).MusiceActive =false;
        
		// With three tracks, selindex 0 becomes 2 and 2 becomes 1.
		if(selindex>0)//播放上一首
		{
			selindex=selindex-1;	
		}else{
			selindex=max-1;
		}			
		int tr = Music_List.get(selindex);
		mMusicItem.get(tr).MusiceActive =true;
		mMusicListAdapter.notifyDataSetChanged();		
		PlayMusic(tr);
		}

	/**
	 * Advances one position for the completion listener; past the last entry it returns to
	 * position 0 and keeps playing only if Is_rePlay is set.
	 */
	public void PlayNextEx() {
		myPlayer1.reset();
		
		int max = mMusicItem.size();
		for(int i=0;i<max;i++)
		 mMusicItem.get(i).MusiceActive =false;
        
		// With three tracks and repeat off, finishing position 2 sets selindex to 0 and stops;
		// with repeat on it plays the item at position 0.
		if(selindex<max-1)//播放下一首
		{
			selindex=selindex+1;	
		}else
	    {
	    	selindex=0;
	    	
	    	if(!Is_rePlay){
				mMusicListAdapter.notifyDataSetChanged();
				// Playback has stopped, so play is offered again.
				Image_puss.setVisibility(View.INVISIBLE);
				Image_Play.setVisibility(View.VISIBLE);
				return ;
	    	}
	    }
	    int tr = Music_List.get(selindex);
	    mMusicItem.get(tr).MusiceActive =true;
	    mMusicListAdapter.notifyDataSetChanged();		
		PlayMusic(tr);
	}
	
	/**
	 * Advances one position for the next button, always wrapping from the last entry back to the
	 * first.
	 */
	public void PlayNext() {
		myPlayer1.reset();
		
		int max = mMusicItem.size();
		for(int i=0;i<max;i++)
		 mMusicItem.get(i).MusiceActive =false;
        
		if(selindex<max-1)//播放下一首
		{
			selindex=selindex+1;	
		}else
	    {
	    	selindex=0;
	    }
	    int tr = Music_List.get(selindex);
	    mMusicItem.get(tr).MusiceActive =true;
	    mMusicListAdapter.notifyDataSetChanged();		
		PlayMusic(tr);
	}

	/**
	 * Shows the title, switches the button row to pause, scrolls the list to the item and starts
	 * the file; the caller must have put the player in the Idle state.
	 */
	public void PlayMusic(int Mindex) {
	
		AlleRixActivity activity = (AlleRixActivity)mcontext;
		if(activity.WindowStyle ==0){
			Title.setText(mMusicItem.get(Mindex).Title);
		}else{
			// Outside style 0 the title is cut to its first 10 characters.
			if(mMusicItem.get(Mindex).Title.length()>10)
			{
				Title.setText(mMusicItem.get(Mindex).Title.subSequence(0, 10));
			}else
			{
			  Title.setText(mMusicItem.get(Mindex).Title);
			}
		}
		
		// Set before loading, so a failed load still leaves pause showing and Is_puss false.
		Image_Play.setVisibility(View.INVISIBLE);
		Image_puss.setVisibility(View.VISIBLE);
		Is_puss = false;
		
		myListView.setSelection(Mindex);
		

		
		// The path is Directory joined directly to Title, so Directory must end with its
		// separator.
		String FileScr = mMusicItem.get(Mindex).Directory +mMusicItem.get(Mindex).Title;		
		// Encoding escapes spaces and reserved characters; the replacements turn the encoder's +
		// back into %20 and restore : and /, so /a b.mp3 becomes /a%20b.mp3.
		if (filetype==1){
			 
			try {
				FileScr = URLEncoder.encode(FileScr, "UTF-8");
				FileScr=FileScr.replaceAll("\\+", "%20");
				FileScr=FileScr.replaceAll("%3A", ":");
				FileScr=FileScr.replaceAll("%2F", "/");
				
			} catch (UnsupportedEncodingException e) {
			
				e.printStackTrace();
			}
			
		}

		// prepare() is synchronous and blocks the calling thread while the source loads; any
		// failure is only printed, leaving TotleTime unchanged.
		try {		
			myPlayer1.setDataSource(FileScr);
			
			
			myPlayer1.prepare();
			myPlayer1.start();
			TotleTime.setText(GetTimeText(myPlayer1.getDuration()));
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
	
			e.printStackTrace();
		} catch (IOException e) {
		
			e.printStackTrace();
		}
		
	}
	
	/**
	 * Replaces the list with the entries of filelist whose FileType is 1, picks the entry matching
	 * Playfilename as the start track and plays it at once.
	 */
	public void SetMusicList(List<FileListItem> filelist,String Playfilename,int type)
	{
		
		filetype = type;
		mMusicItem.clear();
		mMusicListAdapter.notifyDataSetChanged();
		
		selindex = 0;
		int addindex = 0;
		int max = filelist.size();
		for(int i=0;i<max;i++)
		{
			
			// Entries are added by reference, so MusiceActive is set on the caller's FileListItem
			// objects.
			if(filelist.get(i).FileType==1)
			{
				
				mMusicItem.add(filelist.get(i));
				mMusicItem.get(addindex).MusiceActive=false;
				String FilePa = filelist.get(i).Directory+filelist.get(i).Title;
				
				// selindex becomes the entry's index in the filtered list, e.g. a match at
				// filelist index 4 after one skipped entry gives 3; with no match it stays 0, and
				// with repeated paths the last one wins.
				if(FilePa.equals(Playfilename))
				{					
					selindex = addindex;
  			        mMusicItem.get(addindex).MusiceActive =true;
				}
			    addindex=addindex+1;			     	
			}
		             	
		}	
		
		mMusicListAdapter.notifyDataSetChanged();	
		
		// A playing or paused player is reset so PlayMusic can set a new data source.
		if((myPlayer1.isPlaying())||(Is_puss)){
			Is_puss = false;
			myPlayer1.reset();
		}
		
		// The play order is rebuilt for the new item count before playback, and PlayMusic receives
		// selindex as an item index.
		callrandlist();
		PlayMusic(selindex);
	}

    /**
     * Re-reads the current window metrics and reapplies every child's layout, choosing portrait or
     * landscape sizes in style 0.
     */
    public void ReSize()
    {
    	int Top      = dpisLab(Window_Btn_Top);
		int Bottom   = dpisLab(Window_Btn_Number);
		LayoutParams param1 = new LayoutParams(
				window.widthPixels,
				window.heightPixels,
				0,
				0);
		// The panel is removed before being added again because addView fails on a view that
		// already has a parent; this also adds it when it was hidden.
		mMainAbsLayout.removeView(mMusicAbsLayout);
		mMainAbsLayout.addView(mMusicAbsLayout,param1);
		
		
		
		LayoutParams param2;
		AlleRixActivity activity = (AlleRixActivity)mcontext;
		if(activity.WindowStyle == 0)
		{
			// In portrait style 0 the list widens to three quarters of the window, e.g. 480x800
			// gives 360x600 at 60,100.
			if(window.widthPixels<window.heightPixels){			
				param2 = new LayoutParams(
					    window.widthPixels*3/4,
						window.heightPixels*3/4,
						window.widthPixels/4/2,
						window.heightPixels/4/2);
			}else{
				param2 = new LayoutParams(
					window.widthPixels/2,
					window.heightPixels*3/4,
					window.widthPixels/2/2,
					window.heightPixels/4/2);
			}
		}else{
			param2 = new LayoutParams(
					window.widthPixels,
					window.heightPixels - Top - Bottom - 40,
					0,
					Top + 40);
		}
		myListView.setLayoutParams(param2);
		
		LayoutParams Params_vlum;
		if(activity.WindowStyle == 0)
		{
			if(window.widthPixels<window.heightPixels){    //竖屏
			    Params_vlum = new LayoutParams(
					window.widthPixels*3/4 - 120,
					LayoutParams.WRAP_CONTENT,
					window.widthPixels/4/2 + 60,
					window.heightPixels/4/2 - 40);
			}else{  //横屏
				Params_vlum = new LayoutParams(
						window.widthPixels/2 - 120,
						LayoutParams.WRAP_CONTENT,
						window.widthPixels/2/2 + 60,
						window.heightPixels/4/2 - 40);
			}
		}else{
			Params_vlum = new LayoutParams(
					window.widthPixels - 120,
					LayoutParams.WRAP_CONTENT,
					60,
					Top);
		}
		mSeekBar.setLayoutParams(Params_vlum);
		
		LayoutParams Time_1;
		if(activity.WindowStyle == 0)
		{
			if(window.widthPixels<window.heightPixels){
				Time_1 = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸   
						ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸 
						window.widthPixels/4/2 + 15, 
						window.heightPixels/4/2 - 35);    //在窗口中的座标位置
			}else{
				Time_1 = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸   
						ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸 
						window.widthPixels/2/2 + 15, 
						window.heightPixels/4/2 - 35);    //在窗口中的座标位置
			}
		}else{
			Time_1 = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸   
					ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸 
					0, 
			        Top + 5);    //在窗口中的座标位置
		}
		NowTime.setLayoutParams(Time_1);
		
		LayoutParams Time_2;
		if(activity.WindowStyle == 0)
		{
			if(window.widthPixels<window.heightPixels){
				Time_2 = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸   
						ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸 
						window.widthPixels/4/2 + (window.widthPixels*3/4 - 60) + 15,
						window.heightPixels/4/2 - 35);    //在窗口中的座标位置
			}else{
				Time_2 = new LayoutParams(
						ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸   
						ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸 
						window.widthPixels/2/2 + (window.widthPixels/2 - 60) + 15, 
						window.heightPixels/4/2 - 35);    //在窗口中的座标位置
			}
		}else{
			Time_2 = new LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸   
					ViewGroup.LayoutParams.WRAP_CONTENT,//移动窗口尺寸 
					window.widthPixels - 55, 
					Top + 5);    //在窗口中的座标位置
		}
		TotleTime.setLayoutParams(Time_2);
		
		LayoutParams lp01 = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				dpisLab(Window_Btn_Top),
				0,
				0);
		TopBar.setLayoutParams(lp01);
		Title.setLayoutParams(lp01);
		
		
		
		LayoutParams lp02 = new LayoutParams(
				LayoutParams.MATCH_PARENT,
				dpisLab(Window_Btn_Number),
				0,
				window.heightPixels-
				dpisLab(Window_Btn_Number));
		
		
		TopBar1.setLayoutParams(lp02);
		
		int xoffest;
    	int yoffest;
    	xoffest = window.widthPixels/2 - dpisLab(250);
        yoffest = window.heightPixels - dpisLab(90);
    	// Same formulas as initButtom, recomputed from the new width and height.
    	LayoutParams Params_vlum_al = new LayoutParams(
    			window.widthPixels/2,
    			LayoutParams.WRAP_CONTENT,
    			window.widthPixels/2/2,
    	        dpisLab(50) + yoffest);
    	mSoundVlumBar.setLayoutParams(Params_vlum_al);
        
		LayoutParams randParams;
		if(activity.WindowStyle == 0)
		{
			randParams = new LayoutParams(
					dpisLab(33),
					dpisLab(32),
					dpisLab(10) + xoffest,
					dpisLab(10) + yoffest);
		}else{
			randParams = new LayoutParams(
					dpisLab(33),
					dpisLab(32),
					dpisLab(10),
					dpisLab(50) + yoffest);
		}
		Image_Play_Rand.setLayoutParams(randParams);
	
		LayoutParams rePlayParams;
		if(activity.WindowStyle == 0)
		{
			rePlayParams = new LayoutParams(
					dpisLab(33),
					dpisLab(34),
					dpisLab(500) - dpisLab(43) + xoffest,
					dpisLab(10) + yoffest);
		}else{
			rePlayParams = new LayoutParams(
					dpisLab(33),
					dpisLab(34),
					window.widthPixels - dpisLab(43),
					dpisLab(50) + yoffest);
		}
		Image_rePlay.setLayoutParams(rePlayParams);
		
		
        int xoffest0 = dpisLab(55);
		LayoutParams upParams = new LayoutParams(
				dpisLab(50),
				dpisLab(30),
				dpisLab(100) + xoffest0 + xoffest,
				dpisLab(10) + yoffest);		
		Image_upPlay.setLayoutParams(upParams);
		
		LayoutParams nextParams = new LayoutParams(
				dpisLab(50),
				dpisLab(30),
				dpisLab(250) + xoffest0 + xoffest,
				dpisLab(10) + yoffest);
		
		Image_nextPlay.setLayoutParams(nextParams);
		
		LayoutParams playParams = new LayoutParams(
				dpisLab(36),
				dpisLab(40),
				dpisLab(185) + xoffest0 + xoffest,
				dpisLab(5) + yoffest);
		
		Image_Play.setLayoutParams(playParams);
		
		LayoutParams pussParams = new LayoutParams(
				dpisLab(33),
				dpisLab(41),
				dpisLab(185) + xoffest0 + xoffest,
				dpisLab(5) + yoffest);
		
		Image_puss.setLayoutParams(pussParams);
    }
    
	/**
	 * Adds the panel at full window size and lays out the list for the current orientation; the
	 * other children keep their last layout.
	 */
	public void Show()
	{
		
		LayoutParams param1 = new LayoutParams(
				window.widthPixels,
				window.heightPixels,
				0,
				0);
		
		mMainAbsLayout.addView(mMusicAbsLayout,param1);
		mMusicAbsLayout.setFocusable(false);
		int Top      = dpisLab(Window_Btn_Top);
		int Bottom   = dpisLab(Window_Btn_Number);
		LayoutParams param2;
		AlleRixActivity activity = (AlleRixActivity)mcontext;
		if(activity.WindowStyle == 0)
		{
			if(window.widthPixels<window.heightPixels){			
				param2 = new LayoutParams(
					    window.widthPixels*3/4,
						window.heightPixels*3/4,
						window.widthPixels/4/2,
						window.heightPixels/4/2);
			}else{
				param2 = new LayoutParams(
					window.widthPixels/2,
					window.heightPixels*3/4,
					window.widthPixels/2/2,
					window.heightPixels/4/2);
			}
		}else{
			param2 = new LayoutParams(
					window.widthPixels,
					window.heightPixels - Top - Bottom - 40,
					0,
					Top + 40);
		}
		
		myListView.setLayoutParams(param2);
		
		// Makes the activity's MusicPlayIcon visible if it is invisible; a gone icon is left as it
		// is.
		if(activity.MusicPlayIcon.getVisibility()== View.INVISIBLE)
		{
			activity.MusicPlayIcon.setVisibility(View.VISIBLE); 
		}		
	}
	
	/**
	 * Only detaches the panel; the player and the polling thread keep running, so music continues
	 * while hidden.
	 */
	public void Hide()
	{
		mMainAbsLayout.removeView(mMusicAbsLayout);		
	} 
	
	/**
	 * Handler for Done: restores the activity views for the current WindowStyle, hides this panel
	 * and sets the activity's WindowType to 0 or 3.
	 */
	private class btnOnclick implements OnClickListener{
		@Override
		public void onClick(View v) {
			AlleRixActivity activity = (AlleRixActivity)mcontext;
			if(activity.WindowStyle ==0){
			   activity.mLeftLayout.setVisibility(View.VISIBLE);
			   activity.mRightLayout.setVisibility(View.VISIBLE);
			   activity.mAbsoluteLayout.setBackgroundColor(Color.rgb(100, 100, 100));
			   activity.mMusicView.Hide();
			   activity.WindowType = 0;
			}else{			   
			   activity.mFileViewLayout.setVisibility(View.VISIBLE);
			   activity.mMusicView.Hide();
			   activity.WindowType = 3;
			}
		}		
	}
}
