/*
 * Runs the play screen of a tile-clearing puzzle: it lays out the board and score panels from the
 * window size, draws one sprite per cell of gameState.screen, and turns taps into
 * select-then-clear moves. A move runs as a chain of timed callbacks: actionClear, then
 * ts_clearDown (remove and drop), then clearLeft (shift columns), then ts_finishCheck. When
 * gameState.isEnd() holds, a second chain runs: playFinishShake, then ts_clearEnd repeatedly, then
 * ts_finishNextLevel, which leads to ts_beginNextLevel or ts_fail. Grid values, sprites, scores
 * and the selection counter live in the shared GameStateManager. The layer itself keeps only the
 * current selection mask and the per-move and end-of-level counters.
 */
package com.evnenix.poppig;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import com.evnenix.popfruit.R;
import com.wiyun.engine.actions.Action;
import com.wiyun.engine.actions.DelayTime;
import com.wiyun.engine.actions.FadeIn;
import com.wiyun.engine.actions.FadeOut;
import com.wiyun.engine.actions.FiniteTimeAction;
import com.wiyun.engine.actions.Hide;
import com.wiyun.engine.actions.IntervalAction;
import com.wiyun.engine.actions.JumpBy;
import com.wiyun.engine.actions.MoveTo;
import com.wiyun.engine.actions.RepeatForever;
import com.wiyun.engine.actions.ScaleBy;
import com.wiyun.engine.actions.ScaleTo;
import com.wiyun.engine.actions.Sequence;
import com.wiyun.engine.actions.Shake;
import com.wiyun.engine.actions.Show;
import com.wiyun.engine.dialog.Dialog;
import com.wiyun.engine.dialog.DialogPopupTransition;
import com.wiyun.engine.nodes.AtlasLabel;
import com.wiyun.engine.nodes.BitmapFontLabel;
import com.wiyun.engine.nodes.Button;
import com.wiyun.engine.nodes.CharMap;
import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.nodes.INodeVirtualMethods;
import com.wiyun.engine.nodes.Label;
import com.wiyun.engine.nodes.NinePatchSprite;
import com.wiyun.engine.nodes.Sprite;
import com.wiyun.engine.opengl.Texture2D;
import com.wiyun.engine.transitions.CrossFadeTransition;
import com.wiyun.engine.transitions.TransitionScene;
import com.wiyun.engine.types.WYColor3B;
import com.wiyun.engine.types.WYPoint;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;
import com.wiyun.engine.utils.BitmapFont;
import com.wiyun.engine.utils.TargetSelector;

/**
 * Scheduled callbacks are found by name through TargetSelector strings such as
 * "ts_clearDown(float)", so renaming a callback or changing its parameter list breaks the timer
 * chain without a compile error.
 */
public class LayerGame extends PubLayer implements INodeVirtualMethods{
	
	
	GameStateManager gameState;					//游戏主要数据管理
	Button bHome,bMusic,bSound;
	/**
	 * Running index used only by ts_clearDown to stagger particle delays; it is reset to 0 at the
	 * start of each clear.
	 */
	int clearIndex;
	/**
	 * True from the moment ts_finishCheck detects the end of a level until ts_beginNextLevel or
	 * beginLoad resets it; while true, the back key is swallowed and no exit dialog opens.
	 */
	boolean isCurrentEnd;
	boolean isFinishShaking;
	WYRect rPanelGame,rtop,rbelow,rMain,rLogo,rScoreLabel,rHighScoreLabel,rLevelLabel,rTargetLabel;
	WYRect rTargetText,rScoreText,rScoreSelecting,rHighScoreText,rLevelText,rAwardScore
		,rButtonMusic,rButtonSound,rFinishScoreText,rPassPicture,rEffectCenterLabel;
	Sprite sHighScoreText,sScoreText,sLevelText,sButtonMusic,sButtonSound,sFinishScoreText;
	Sprite sPassPicture,sTargetLabel;
	Sprite sScoreLabel,sHighScoreLabel,sLevelLabel;
	Sprite sprite_combo_1,sprite_combo_2, sprite_combo_3, sprite_combo_4;
	Sprite sprite_effect_lose, sprite_effect_nextlevel, sScoreSelecting;
	AtlasLabel numberMaxScore,numberCurrentScore,numberLevel
		,numberTargerScore,numberScoreSelecting;
	Label numberAwardScore;
	float boxlength;	//每个小格子的大小
	/**
	 * Cells holding 2 are the ones ts_clearDown removes and of_action_same_updown hops; it is set
	 * by onTouchMain and must be non-null when ts_clearDown runs.
	 */
	int[][] sametemp;	//选中的时候，上影响到的同色格子
	/**
	 * Persists across the repeated ts_clearEnd calls so each call continues the count; it is
	 * zeroed once the last pass has scored the bonus.
	 */
	int surplus = 0;	//最后有剩余的格子做处理
	float numberScoreFinishingScaleInit = 1.0f;
	/**
	 * Lowered by actionClear for the whole clear animation and raised again when the board is
	 * stable or the level changes; it is public so code outside this class can read it.
	 */
	public boolean ib_can_exit_and_savegame = true;

	 ////////////////////////////////////////////////////////////////
	 ////           1.系统相关函数                                 ///
	 ////////////////////////////////////////////////////////////////	
	void out(){
		// Debug dump of gameState.screen to standard output, one marker line per row followed by
		// that row's values.
		for(int i=0;i<gameState.rowcount;i++){
			System.out.println(">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>out");
			System.out.print(">>>>>out:");
			for(int j=0;j<gameState.columncount;j++){
				System.out.print(gameState.screen[i][j]+", ");
			}
		}
	}
	
	// 构造函数
	public LayerGame(GameStateManager pgameState) {
		super();
		// Placeholder only: of_init_rect_new, two lines later, replaces it with the real cell size
		// from the window width.
		boxlength = 10;
		gameState = pgameState;
		// Sprites stay null until beginLoad runs 0.5 s later; any code that touches
		// gameState.sprites before then, such as playFinishShake, depends on that timer having
		// fired first.
		gameState.sprites = null;
		
		setKeyEnabled(true);
		// Order matters: every rect must exist before the background, labels and buttons are
		// placed, and the labels must exist before begin() leads to resetNumberShow.
		of_init_rect_new();
		setGameBackground();
		initLabelButtonNew();
		begin();
	}
	
	
	/**
	 * Timer target from begin(): builds the cell sprites for the loaded or fresh board, enables
	 * touch, refreshes the numbers and plays the drop-in animation. playScreenInit needs
	 * initSprites first, because it reads each sprite's final position as the animation target.
	 */
	public void beginLoad(float t){
		isCurrentEnd=false;
		gameState.gamestate=1;	
		initSprites();
		setTouchEnabled(true);
		resetNumberShow();
		playScreenInit();
		ib_can_exit_and_savegame = true;
	}
	
	
	//游戏 时的初始
	public void begin()
	{
		// A saved game restores the grid and scores; only when loadGame reports failure is a fresh
		// board generated.
		gameState.ibPassCurrentAim = false;
		if(!gameState.loadGame())	
		{		
			gameState.resetScreen();			//初始化数据
		}
	    // The 0.5 s delay lets the layer finish entering before sprites are built. The 2 s finish
	    // check catches a loaded board that already has no moves left.
	    scheduleOnce(new TargetSelector(this,"beginLoad(float)",new Object[]{0}),0.5f);	
	    scheduleOnce(new TargetSelector(this, "ts_finishCheck(float)", new Object[]{0}),2);		//绑定游戏结束和胜利判断
	}
	
	/**
	 * Turns off touch and save-on-exit for the whole clear sequence. Touch comes back on in
	 * ts_finishCheck or ts_finishNextLevel. The exit flag comes back in ts_finishCheck while a
	 * group is left, or else in beginLoad, ts_beginNextLevel or ts_fail.
	 */
	private void actionClear(){
		setTouchEnabled(false);
    	ib_can_exit_and_savegame = false;
		ii_same_clearcount = 0;
		gameState.downtimes=0;
		
	    for(int i=0; i<gameState.same_path.size();i++){
	    	// Sound delays grow with the path index i. For example, i = 3 gives 0.18 × 2 × 0.3 =
	    	// 0.108, so that pop plays at 0.158 s.
	    	float f_delay = 0.18f * (i-1) * 0.3f;
	    	scheduleOnce(new TargetSelector(this, "playClearSound(float)",  new Object[]{0.05f + f_delay}),0.05f + f_delay);
	    }
		// The grid update starts at 0.1 s, while the pop sounds above keep playing on their own
		// timers.
		scheduleOnce(new TargetSelector(this, "ts_clearDown(float)",  new Object[]{0}),0.1f);
	}
	
	////////////////////////////////////////////////////////////////
	////           2. 分数相关                                     ///
	////////////////////////////////////////////////////////////////
	private void createNumberShow(){

		// Maps each digit to its strip in the number texture: '0' is DP(20) wide, '1' is DP(10)
		// wide and '2' to '9' are DP(21) wide, laid end to end from x = 0.
		CharMap charMap = CharMap.make();
        charMap.autoRelease();
        charMap.mapChar(WYRect.make(0,0,DP(20),DP(25)),'0');
        charMap.mapChar(WYRect.make(DP(20),0,DP(10),DP(25)),'1');
        charMap.mapChar(WYRect.make(DP(30),0,DP(21),DP(25)),'2');
        charMap.mapChar(WYRect.make(DP(51),0,DP(21),DP(25)),'3');
        charMap.mapChar(WYRect.make(DP(72),0,DP(21),DP(25)),'4');
        charMap.mapChar(WYRect.make(DP(93),0,DP(21),DP(25)),'5');
        charMap.mapChar(WYRect.make(DP(114),0,DP(21),DP(25)),'6');
        charMap.mapChar(WYRect.make(DP(135),0,DP(21),DP(25)),'7');
        charMap.mapChar(WYRect.make(DP(156),0,DP(21),DP(25)),'8');
        charMap.mapChar(WYRect.make(DP(177),0,DP(21),DP(25)),'9');
        
        // All six labels share the same texture and glyph map. The award label is a plain text
        // Label instead, because its text comes from a format string.
        Texture2D t = PubTextureManager.number;
        numberMaxScore =AtlasLabel.make("0",t,charMap); 
        numberAwardScore =Label.make("", DP(14), 3); 
        numberAwardScore.setColor(WYColor3B.make(255, 233, 2));
        numberCurrentScore =AtlasLabel.make("0",t,charMap); 
        numberLevel =AtlasLabel.make("0",t,charMap); 
        numberTargerScore =AtlasLabel.make("0",t,charMap); 
        numberScoreSelecting =AtlasLabel.make("0",t,charMap); 

        
        numberMaxScore.setAnchor(0.0f, 0.5f);
        numberCurrentScore.setAnchor(0.0f, 0.5f);
        numberLevel.setAnchor(0.5f, 0.5f);
        numberTargerScore.setAnchor(0.0f, 0.5f);
        numberScoreSelecting.setAnchor(0.5f, 0.5f);
        numberAwardScore.setAnchor(0.5f, 0.5f);
        
        numberMaxScore.setPosition(rHighScoreText.midX(), rHighScoreText.midY());
        numberMaxScore.setContentSize(rHighScoreText.size.width, rHighScoreText.size.height);
        numberMaxScore.setAlignment(2);
        
        numberCurrentScore.setPosition(rScoreText.midX(), rScoreText.midY());
        numberLevel.setPosition(rLevelText.midX(), rLevelText.midY());
        numberTargerScore.setPosition(rTargetText.midX(), rTargetText.midY());
        numberScoreSelecting.setPosition(rScoreSelecting.midX(), rScoreSelecting.midY());
        numberAwardScore.setPosition(rAwardScore.midX(), rAwardScore.midY());
        numberScoreSelecting.setContentSize(rScoreSelecting.size.width, rScoreSelecting.size.height);
        numberAwardScore.setContentSize(rAwardScore.size.width, rAwardScore.size.height);  
        
        addChild(numberMaxScore,1);
        addChild(numberCurrentScore,1);
        addChild(numberLevel,1);
        addChild(numberTargerScore,1);
        addChild(numberAwardScore,1);
        addChild(numberScoreSelecting,1);
        
        // Scales glyphs so the texture height fills the slot. For example, a 40 px high score slot
        // and a 25 px texture give y = 1.6 and x = 1.28 (0.8 × y), which narrows the digits.
        float pic_height = t.getPixelHeight();
        float f_scale_y = rScoreText.size.height / pic_height;
        float f_scale_x = f_scale_y * 0.8f;
        numberMaxScore.setScale(f_scale_x, f_scale_y);
        numberCurrentScore.setScale(f_scale_x, f_scale_y);
        numberLevel.setScale(f_scale_x, f_scale_y);
        f_scale_y = rTargetText.size.height / pic_height;
        f_scale_x = f_scale_y * 0.8f;
        numberTargerScore.setScale(f_scale_x, f_scale_y);
        f_scale_y = rScoreSelecting.size.height / pic_height;
        f_scale_x = f_scale_y * 0.8f;
        // The selection score and award label use the same factor on both axes; only the panel
        // numbers are narrowed.
        numberScoreSelecting.setScale(f_scale_y, f_scale_y);
        numberAwardScore.setScale(f_scale_y, f_scale_y);
        numberAwardScore.setVisible(false);
        
        // A ScaleTo and its reverse in a repeating Sequence keep the selection score pulsing for
        // the life of the layer; it is shown or hidden by resetNumberShow.
        ScaleTo scaleTo = ScaleTo.make(0.5f, 1.2f, 0.9f);

		FiniteTimeAction finiteTimeAction = (FiniteTimeAction) Sequence.make(scaleTo, scaleTo.reverse()).autoRelease();		
		Action scaleAction = (Action) RepeatForever.make((IntervalAction)finiteTimeAction).autoRelease();
        numberScoreSelecting.runAction(scaleAction);
        
        // Needs gameState scores to be loaded, which begin() has not done yet at this point in
        // construction; the values are refreshed again by beginLoad.
        resetNumberShow();

	}
	
	
	/**
	 * Centres a left-anchored number by assuming every glyph is DP(20) wide. For example, scale
	 * 0.5 with "1234" and DP(20) = 20 gives width 40, so x = midX − 20. This overrides any x set
	 * earlier for the same label.
	 */
	public void resetNumberCenter(AtlasLabel numberText, WYRect rect){
		float f_scale = numberText.getScaleX();
		
		float f_width = f_scale * DP(20) * numberText.getText().length();
		numberText.setPosition(rect.midX() - f_width / 2,
				rect.midY());
	}
	
	public void resetNumberShow(){
		numberMaxScore.setText(String.format("%d",gameState.score_max));
		numberCurrentScore.setText(String.format("%d",gameState.score_current));
		numberLevel.setText(String.format("%d",gameState.gamelevel));
		numberTargerScore.setText(String.format("%d",gameState.score_target));
		numberScoreSelecting.setText(String.format("%d", gameState.score_selecting));
		// downtimes == 1 means a group is selected and awaiting the confirming tap, so only then
		// is its score shown.
		if(gameState.downtimes == 1){
			numberScoreSelecting.setVisible(true);
		}
		else{
			numberScoreSelecting.setVisible(false);
		}
		
        // Only these three labels are re-centred, because they have a horizontal anchor of 0; the
        // level and selection labels are anchored at their centre.
        resetNumberCenter(numberCurrentScore, rScoreText);
        resetNumberCenter(numberMaxScore, rHighScoreText);
        resetNumberCenter(numberTargerScore, rTargetText);
	}
	
	/**
	 * Counts cells cleared in the current move. ts_clearDown uses it to index per-cell scores, and
	 * showRender reads its final value to choose the combo effect.
	 */
	int ii_same_clearcount = 0;
	/**
	 * Only this overload changes the score. It updates the all-time and daily records, fires the
	 * pass-level tip once per level (ibPassCurrentAim stays true until begin or ts_beginNextLevel), and
	 * submits the score every time the current score equals the max.
	 */
	private void playScoreAdding(int scoreAdded, WYPoint fixPoint){
		// Animation first, using the two-argument path's fixed scale of 0; the numeric totals
		// below change immediately, while the panel refresh waits for ts_showScoreAdded.
		playScoreAdding(scoreAdded, fixPoint, 0);
		
		gameState.score_current += scoreAdded;
		 // Because the max is raised here first, the equality check further down holds whenever
		 // the new total reaches or passes the previous best.
		 if(gameState.score_current > gameState.score_max){
	          gameState.score_max = gameState.score_current;
	       }
	     if(gameState.score_current>gameState.score_max_today){
	    	 gameState.score_max_today=gameState.score_current;
	    	 gameState.is_new_record=true;
	    }
		 if((!gameState.ibPassCurrentAim) && gameState.score_current >= gameState.score_target){
			gameState.ibPassCurrentAim = true;			
			// 动画
			playPassLevelTip();
			sPassPicture.setVisible(true);
		 }
		 if(gameState.score_max == gameState.score_current){
			 PubFun3.of_submit_award(gameState.gamemodel, gameState.score_max);
		 }
	}

	/**
	 * Spawns a floating number that flies from fixPoint to just right of the current score's
	 * centre. A f_fix_scale of 0 or less selects the cell-sized scale of 0.8 × boxlength / texture
	 * height.
	 */
	private void playScoreAdding(int scoreAdded, WYPoint fixPoint, float f_fix_scale){
		CharMap charMap = CharMap.make();
        charMap.autoRelease();
        charMap.mapChar(WYRect.make(0,0,DP(20),DP(25)),'0');
        charMap.mapChar(WYRect.make(DP(20),0,DP(10),DP(25)),'1');
        charMap.mapChar(WYRect.make(DP(30),0,DP(21),DP(25)),'2');
        charMap.mapChar(WYRect.make(DP(51),0,DP(21),DP(25)),'3');
        charMap.mapChar(WYRect.make(DP(72),0,DP(21),DP(25)),'4');
        charMap.mapChar(WYRect.make(DP(93),0,DP(21),DP(25)),'5');
        charMap.mapChar(WYRect.make(DP(114),0,DP(21),DP(25)),'6');
        charMap.mapChar(WYRect.make(DP(135),0,DP(21),DP(25)),'7');
        charMap.mapChar(WYRect.make(DP(156),0,DP(21),DP(25)),'8');
        charMap.mapChar(WYRect.make(DP(177),0,DP(21),DP(25)),'9');

        Texture2D t = PubTextureManager.number;
        AtlasLabel numberAdded =AtlasLabel.make(String.format("%d", scoreAdded),t,charMap); 
        numberAdded .autoRelease();	              
        
        float pic_height = t.getPixelHeight();
        // For example, boxlength 72 and a 25 px texture give 72 / 25 × 0.8 = 2.304.
        float f_scale_y = boxlength / pic_height * 0.8f;
        float f_scale_fixed = (f_fix_scale > 0? f_fix_scale : f_scale_y);
        
        numberAdded.setPosition(fixPoint);
        
        // The move and scale both last 1.5 s, matching the removal timer and the refresh below, so
        // the label vanishes as the panel total updates.
        MoveTo moveAction = (MoveTo)MoveTo.make(1.5f, fixPoint.x, fixPoint.y,
        		rScoreText.midX() + rScoreText.size.height / 2, rScoreText.midY()).autoRelease();
        ScaleTo scaleAction = (ScaleTo)ScaleTo.make(1.5f, f_scale_fixed, 0.5f).autoRelease();
        
        numberAdded.runAction(moveAction);
        numberAdded.runAction(scaleAction);
        
        //用tag标记这个标签,以便定时删除
        int tag = get_tag();
        addChild(numberAdded,3,tag);
        // The tag from get_tag lets removeByTime find this label later without holding a reference
        // to it.
        removeByTime(1.5f, tag);    //使用 效果播放完后,自动删除这个

        // The 1.5f in the argument array only fills the float parameter; the real delay is the
        // last argument.
        scheduleOnce(new TargetSelector(this, "ts_showScoreAdded(float)", new Object[]{1.5f}),1.5f);	
        
	}
	 
	/**
	 * Layer children at z 0 form the back: a full-window background, then the top bar and the game
	 * panel, added in that order so the panels draw over the background.
	 */
	private void setGameBackground(){
		WYSize size = Director.getInstance().getWindowSize();
        Sprite background = Sprite.make(PubTextureManager.bg_game); //背景图
         
        background.setAnchor(0 ,0);
        background.setPosition(0,0);
        background.setContentSize(size.width, size.height); // 设置成屏幕大小
        background.setAutoFit(true); // 图片自适应 
        addChild(background,0);  
        
        // rtop and rPanelGame come from of_init_rect_new, so that method must run before this one.
        of_create_label_sprite(rtop,PubTextureManager.panel_up,0);	
        of_create_label_sprite(rPanelGame,PubTextureManager.panel_game,0);
		
	}
	
	/**
	 * Button sprites must exist before resetButtonPicStatus sets their textures, and
	 * createNumberShow needs the layout rects.
	 */
	private void initLabelButtonNew(){
		sButtonMusic =  of_create_label_sprite(rButtonMusic, PubTextureManager.button_music, 4);	
		sButtonSound =  of_create_label_sprite(rButtonSound, PubTextureManager.button_sound, 4);
		
		sPassPicture =  of_create_label_sprite(rPassPicture, PubTextureManager.label_pass_level);
		sPassPicture.setVisible(false);
		resetButtonPicStatus();
        createNumberShow();
        
        //暂时采取 创建多个图片，显示影藏的方式，而不是切换图片的方式效果实现 特效显示
		sprite_combo_1 = of_create_label_sprite(rEffectCenterLabel, PubTextureManager.label_combo_1);
		sprite_combo_2 = of_create_label_sprite(rEffectCenterLabel, PubTextureManager.label_combo_2);
		sprite_combo_3 = of_create_label_sprite(rEffectCenterLabel, PubTextureManager.label_combo_3);
		sprite_combo_4 = of_create_label_sprite(rEffectCenterLabel, PubTextureManager.label_combo_4);
		sprite_effect_nextlevel = of_create_label_sprite(rEffectCenterLabel, PubTextureManager.label_effect_nextlevel);
		sprite_effect_lose = of_create_label_sprite(rEffectCenterLabel, PubTextureManager.label_effect_lose);
		sprite_combo_1.setVisible(false);
		sprite_combo_2.setVisible(false);
		sprite_combo_3.setVisible(false);
		sprite_combo_4.setVisible(false);
		sprite_effect_nextlevel.setVisible(false);
		sprite_effect_lose.setVisible(false);
        
	}
	
	/**游戏 时的屏幕标尺定位
	 * 游戏 时的界面初始
	 */


	private void of_init_rect_new(){
		// Layout is designed for a 480 × 800 screen and scaled by f_rate = width / 480. Heights
		// are scaled from the bottom, while the top bar and its buttons hang from the real window
		// top.
		WYSize size = Director.getInstance().getWindowSize();
		float f_rate = size.width / 480f;	//标准界面是480*800
		float f_left, f_height;// 屏幕位置变换
		
		// Board height in design units keeps cells square. For example, 10 columns by 10 rows
		// gives 480 / 10 × 10 = 480.
		f_height = 480f / gameState.columncount * gameState.rowcount;	//主面板的高度
		// Shifts every board-relative panel with the board height. For example, a height of 480
		// gives −(620 − 480 − 90) = −50, so the score row sits at (705 − 50) × f_rate.
		float f_main_top = -1.0f * (620f - f_height - 90f);	//面板跟随主面板高度的偏移
		rPanelGame = WYRect.make(0,
				f_rate * f_main_top,
				480 * f_rate,
				800f * f_rate);
		
		
		
		// Anchored to the actual window height, so on screens taller than 800 × f_rate the top bar
		// stays at the top while the board stays near the bottom.
		rtop = WYRect.make(0,size.height - 64 * f_rate,size.width,64 * f_rate);
		rbelow = WYRect.make(0,0,size.width, 99 * f_rate);

		f_left = 0;
		
		rMain = WYRect.make(
				f_left * f_rate, 
				90 * f_rate, 
				480f * f_rate, 
				f_height * f_rate );
		// Cell side in pixels, used for all grid maths. For example, a 720 px wide window with 10
		// columns gives rMain width 720 and boxlength 72, and rMain starts at y = 90 × 1.5 = 135.
		boxlength = rMain.size.width / gameState.columncount;

		rHighScoreText = 
			  WYRect.make(
					  f_left + 170 * f_rate, 
					  ( 705 + f_main_top ) * f_rate,
					  110 * f_rate, 
					  40 * f_rate
				);

		rScoreText =
			  WYRect.make(
					  f_left + (32) * f_rate, 
					  ( 705 + f_main_top ) * f_rate,
					  110 * f_rate, 
					  40 * f_rate); 
		
		rLevelText =
			  WYRect.make(
					  f_left + (460 - 100) * f_rate, 
					  ( 705 + f_main_top ) * f_rate,
					  60 * f_rate, 
					  40 * f_rate); 
	
		rButtonMusic = WYRect.make(
				f_left + 5 * f_rate, 
				size.height - 45 * f_rate,
					  40 * f_rate,
					  40 * f_rate
				);  	
		
		rButtonSound = WYRect.make(
				f_left + (50) * f_rate, 
				size.height - 45 * f_rate,
					  40 * f_rate,
					  40 * f_rate); 

		rPassPicture = WYRect.make(
				f_left + (320) * f_rate, 
				( 730 + f_main_top ) * f_rate,
					  160 * f_rate, 
					  60 * f_rate
				);			
		
		rTargetText = WYRect.make( 
				f_left + 230 * f_rate, 
				size.height - 32 * f_rate,
				120 * f_rate,
				25 * f_rate); 
		rScoreSelecting = WYRect.make(0,
				( 632 + f_main_top ) * f_rate,
						size.width, 50 * f_rate);		
		
		// The award label band sits at mid-screen, full width and 50 design units tall.
		rAwardScore = WYRect.make(0,	size.height / 2,
				size.width, 50 * f_rate);
		rFinishScoreText = WYRect.make(
				size.width * 0.2f,	size.height * 0.5f,
				size.width * 0.6f, size.width * 0.2f);  

		// A full-width band 0.6 × width tall, centred on the window's vertical middle; every combo
		// and level effect shares it.
		rEffectCenterLabel = WYRect.make(
				size.width * 0, 
				size.height * 0.5f - size.width * 0.3f,
				size.width * 1, 
				size.width * 0.6f);  
		
		// Runs after every rect is assigned, so it receives the fully laid-out layer.
		PubFaceService.layerGameInitRect(this);
	}
	////////////////////////////////////////////////////////////////
	////           3. 选中效果与按钮状态                            ///
	////////////////////////////////////////////////////////////////	

	private void of_action_same_updown(){
		// Gives each selected cell (mask value 2) one hop of 0.2 s and height 0.1 × boxlength, for
		// example 7.2 px when the cell is 72 px. The zero offset returns the sprite to its cell.
		PubSoundPool.playAction(PubSoundPool.sound_select);
		float f_height = 0.2f;
		float f_delay = 0.1f;
		for(int i=0;i<gameState.rowcount;i++){
			for(int j=0;j<gameState.columncount;j++){
				if(sametemp[i][j] == 2){
					  JumpBy  action = (JumpBy) JumpBy.make(f_height, 0, 0, f_delay * boxlength, 1).autoRelease();
					  gameState.sprites[i][j].runAction(action);
				}
			}
		}
	}
	
	/**
	 * Shows the enabled or disabled icon for each toggle; call this after any change to the music
	 * flag or sound setting.
	 */
	public void resetButtonPicStatus(){
		Texture2D t = (PubSoundPool.ib_music ? PubTextureManager.button_music : PubTextureManager.button_music_disabled);
		sButtonMusic.setTexture(t);
		t = (PubSoundPool.get_sound() ? PubTextureManager.button_sound : PubTextureManager.button_sound_disabled);
		sButtonSound.setTexture(t);
	}
	 ////////////////////////////////////////////////////////////////
	 ////           4.辅助功能函数                                 ///
	 ////////////////////////////////////////////////////////////////

	//创建一个图片按钮
	public Button createButton(WYRect rect, int res_id, String callback)
	{
		// Builds a button at the rect's centre and size from a drawable resource. The callback
		// string names the method that is invoked on this layer.
		Sprite sprite = Sprite.make(Texture2D.makePNG(res_id));
		sprite.setAutoFit(true);
		Button button = Button.make(sprite, null, null, null, this, callback);
		button.setPosition(rect.midX() , rect.midY());
		button.setContentSize(rect.size.width , rect.size.height);
		button.setTextureRect(rect, null, null, null);
		button.setClickScale(1.2f);
		addChild(button,1);
		button.autoRelease();
		return button;
	}

	public void of_show_message(){
	}
	
	 /**
	  * Shared OK handler of both exit dialogs: it saves with the false flag, unlike ts_fail which
	  * passes true, and then leaves the scene.
	  */
	 public void ts_OKButton(float dt, Object obj)
     {
		gameState.saveGameData(false);
		of_exit();
     }

	 /**
	  * The back key reaches here; the system dialog is the one used, not the engine-drawn one.
	  */
	 public void of_AlertDialog(float dt){
     	of_AlertDialog_system(0);
	}
	 
	 
	 public void of_AlertDialog_system(float dt){
		    // The back key is handled on the engine thread, but Android dialogs must be created on
		    // the UI thread, hence runOnUiThread. Cancel has a null listener, so it only
		    // dismisses.
		    gameState.actMain.runOnUiThread(new Runnable() { 
                public void run() { 
                	
             	    final Context context = Director.getInstance().getContext();

                    new AlertDialog.Builder(context)   
                    .setTitle("Alert")
                    .setMessage(context.getString(R.string.msg_exit_current_game))
                    .setPositiveButton("Ok",new DialogInterface.OnClickListener()  
            {  
                         @Override  
                         public void onClick(DialogInterface dialog, int which) {  
                        	 ts_OKButton(0.0f, null);
                         }  
                    })  
                    .setNegativeButton("Cancle",null)  
                    .show();  
     
                } 
            }); 		
	 }
     
	 /**
	  * Engine-drawn version of the same exit prompt, built from a nine-patch background,
	  * bitmap-font title and two sprite buttons.
	  */
	 public void of_AlertDialog_wiyun(float dt)
     {
          BitmapFont font = BitmapFont.loadFont(R.raw.bitmapfont2_angelcode_xml, 2);
          
          BitmapFontLabel ts = BitmapFontLabel.make(font, "Alert");
          ts.autoRelease();
          ts.setScale(0.8f, 0.8f);
          ts.setLineSpacing(2);
          Label tt = Label.make("      "+Director.getInstance().getContext().getString(R.string.msg_exit_current_game)+"\n ", 20, 1);
          tt.setColor(new WYColor3B(255, 255, 0));
          tt.autoRelease();
          
          NinePatchSprite sprite = NinePatchSprite.make(Texture2D.makePNG(R.drawable.dialog_bg),
                    WYRect.make(DP(130), DP(20), DP(1), DP(1)));
          sprite.autoRelease();
          Sprite b1, b2;
          b1 = Sprite.make(Texture2D.makePNG(R.drawable.dialog_btn));
          Label t1 = Label.make("OK", 20);
          t1.setColor(new WYColor3B(96, 56, 19));
          b1.autoRelease();
          t1.autoRelease();
          b2 = Sprite.make(Texture2D.makePNG(R.drawable.dialog_btn));
          Label t2 = Label.make("Cancel", 20);
          t2.setColor(new WYColor3B(96, 56, 19));
          b2.autoRelease();
          t2.autoRelease();

          
          Dialog dr = Dialog.make_3();
          // OK carries the dialog itself as the Object argument of ts_OKButton. Back-key index 1
          // makes the back key act as Cancel, whose selector is null.
          dr
          .setBackground(sprite)
          .setBackgroundPadding(DP(20), DP(20), DP(20), DP(18))
          .setTitle(ts)
          .setContent(tt)
          .addTwoColumnsButton(b1, t1, new TargetSelector(this,"ts_OKButton(float,Object)",new Object[]{0.0f,dr}), b2, t2, null)
          .setTransition(DialogPopupTransition.make())
          .setBackKeyEquivalentButtonIndex(1)
          .show(true);
          dr.autoRelease();
     }
	    	
		public void of_exit(){
		    TransitionScene s = (TransitionScene) CrossFadeTransition.make_2(1.0f,null).autoRelease();
		    // Popping the scene returns to whatever scene pushed this one. The transition object
		    // created above is not passed to the director.
		    Director.getInstance().popScene();
		}
		
	public void of_play_next_stage_sound(float dt){
		PubSoundPool.playAction(PubSoundPool.sound_isgreat);
	}
		
	////////////////////////////////////////////////////////////////
	////           5.初始屏幕和菜单事件                                ///
	////////////////////////////////////////////////////////////////
		
	    
    public void onButtonMusicClicked(){
    	// Each toggle plays the button bounce, flips the flag, persists it under its key, and for
    	// music also starts or stops the background track, then refreshes the icons.
    	buttonDownImitate(sButtonMusic);
		if(PubSoundPool.ib_music){
			PubSoundPool.ib_music = false;
			PubFun3.of_save_key(gameState.actMain, "ibmusic", false);
			PubSoundPool.stop();
		}
		else{
			PubSoundPool.ib_music = true;
			PubFun3.of_save_key(gameState.actMain, "ibmusic", true);
			PubSoundPool.play(gameState.actMain, R.raw.bg);		
		}
		resetButtonPicStatus();
    }
    
    /**
     * Sound effects only change the PubSoundPool setting and its saved key; nothing is started or
     * stopped here.
     */
    public void onButtonSoundClicked(){
    	buttonDownImitate(sButtonSound);
		if(PubSoundPool.get_sound()){
			PubSoundPool.setSound(false);
			PubFun3.of_save_key(gameState.actMain, "ibsound", false);
		}
		else{
			PubSoundPool.setSound(true);
			PubFun3.of_save_key(gameState.actMain, "ibsound", true);
		}
		resetButtonPicStatus();
    	
    }
    
    public void onTouchButton(WYPoint location){
    		// Both checks run, but the two button rects do not overlap (5–45 and 50–90 design
    		// units across), so one touch toggles at most one of them.
    		if(rButtonMusic.containsPoint(location)){
    			onButtonMusicClicked();
    		}
    		if(rButtonSound.containsPoint(location)){
    			onButtonSoundClicked();
    		}
    	
	}
    
	////////////////////////////////////////////////////////////////
	////           6.关于主MAIN(屏幕动画显示)                       ///
	////////////////////////////////////////////////////////////////

    public void onTouchMain(WYPoint location){
    	// 如果保存接触点在Main区域内
    	if(rMain.containsPoint(location)){
    		//格子大小为boxlength，跟据屏幕大小而变化
    		float f_x = location.x - rMain.minX();
    		// Row 0 is the top row because y is measured down from the board's top edge. For
    		// example, with boxlength 72 and maxY 855, a touch at (150, 700) gives f_y 155 and row
    		// 2, and f_x 150 gives column 2.
    		float f_y = rMain.maxY() - location.y;
    		int row=(int)(f_y/boxlength);	//定位到格子的行位置
    		int column=(int)(f_x/boxlength);	//定位到格子的列位置
    		// containsPoint can accept a point on the far edge, where the division yields rowcount
    		// or columncount, so this bound check keeps the array indexes valid.
    		if(row < 0 || row >= gameState.rowcount 
    				|| column < 0 || column  >= gameState.columncount)
    			return;
    		// The second tap of a two-tap move: touching any marked cell of the pending selection
    		// clears it; touching elsewhere drops the selection and the tap is handled as a fresh
    		// first tap below.
    		if(gameState.downtimes==1)
    		{
    			// Restores the saved selection mask into gameState before clearing, because the
    			// logic below may have replaced gameState.same.
    			gameState.same = sametemp;
    			if(sametemp[row][column] != 0)
    			{
    				actionClear();	//直接运行方块消除
    				return;
    			}
    			else
    			{
    				sametemp = null;
    				gameState.downtimes = 0;
    			}
    		}
    		// A group of two or more starts a selection: downtimes becomes 1, selected textures
    		// and the hop are shown, and the selection score is displayed until the next tap.
    		if(gameState.findSame(row, column) > 1)	//如果同色相连的格子多于一个
    		{
    			gameState.downtimes = 1;
    			sametemp = gameState.same;
    			resetSprites();
    			of_action_same_updown();
    			gameState.score_selecting = gameState.getSameScore();
    			resetNumberShow();
    		}
    		else
    		{
    			// A lone cell cannot be cleared; the mask is still stored and the board redrawn,
    			// so no cell shows as selected.
    			sametemp = gameState.same;
    			resetSprites();
    			resetNumberShow();
    		}
    	}
		
	}
	
	/** * 重置sprite显示 */
	public void resetSprites()
	{
		 // Builds sprites lazily, so this can be called before beginLoad has run.
		 if(gameState.sprites == null)
		 {
			   initSprites();
		 }
		for (int i = 0; i < gameState.rowcount; i++)
			for (int j = 0; j < gameState.columncount; j++)
			{
					// Cells with value 0 or less are empty and only hidden; their sprite is kept
					// for reuse when blocks move in.
					if(gameState.screen[i][j]<=0)
					{
						gameState.sprites[i][j].setVisible(false);
					}
					else
					{	
						// The selected-texture variant is used only while a selection is pending
						// and the cell belongs to it; every other filled cell uses its normal
						// picture.
						if(1 == gameState.downtimes)
						{
		    					if(gameState.isInSamed(i, j))
		    					{
		    						gameState.sprites[i][j].setTexture(
		    								PubTextureManager.pictures_selected[gameState.screen[i][j]]) ;
		    					}
		    					else
		    						gameState.sprites[i][j].setTexture(
	    								PubTextureManager.pictures[gameState.screen[i][j]]) ;
		    			}
	    				else
	    				{
	    					gameState.sprites[i][j].setTexture(							
	    	    					 PubTextureManager.pictures[gameState.screen[i][j]]) ;
	    				}
						gameState.sprites[i][j].setVisible(true);
					}
		    		
					// Snaps every sprite back to its cell centre, undoing offsets left by move and
					// drop animations. For example, j = 2 with boxlength 72 and minX 0 gives x =
					// 180.
					float x =  rMain.minX() + (j + 0.5f) * boxlength;
					float y =  rMain.maxY() - (i + 0.5f) * boxlength;
					gameState.sprites[i][j].setPosition(x, y);
			}
			
	}
		
	/**
	 * 初始化地图sprite对象
	 */
	public void initSprites()
	{

		// One sprite per cell, including empty ones, whose texture comes from pictures[0], so the
		// pictures array must have an entry for value 0.
		gameState.sprites = new Sprite[gameState.rowcount][gameState.columncount];
	    Log.d(getName(), ">>>>>>>>>>>>>>>>rowcount:"+gameState.rowcount+"   columncount:"+gameState.columncount); 
		for (int i = 0; i < gameState.rowcount; i++)
			for (int j = 0; j < gameState.columncount; j++)
			{
				gameState.sprites[i][j]= Sprite.make(
						PubTextureManager.pictures
								[gameState.screen[i][j]]); 
				float x = rMain.minX() + (j+0.5f)*(boxlength);
				float y = rMain.maxY() - (i+0.5f)*(boxlength);
				gameState.sprites[i][j].setPosition(x, y);
				// Two pixels less than the cell leaves a visible gap between neighbouring blocks.
				gameState.sprites[i][j].setContentSize(boxlength - 2, boxlength - 2);
				gameState.sprites[i][j].setAutoFit(true); //自适应
				gameState.sprites[i][j].setVisible(true);
				addChild(gameState.sprites[i][j]);
			}		
		
	}

	
	////////////////////////////////////////////////////////////////
	 ////           8. 其它特效                                         ///
	 ////////////////////////////////////////////////////////////////

	int show_count = 0;
	public void ts_show_ad(float dt)
	{
		// Counts calls, which come from ts_beginNextLevel on each new level. The rating prompt is
		// tied to the third call and runs only when Keys.isVerifyKey accepts the package name.
		show_count++;
		final String pk = gameState.actMain.getPackageName();
		if(Keys.isVerifyKey(gameState.actMain, pk)){
            final Context context = Director.getInstance().getContext();
			    gameState.actMain.runOnUiThread(new Runnable() { 

                  public void run() { 					  
                	  if(show_count > 5 && show_count % 2 == 0)
                	  {
                          Director.getInstance().getContext();
                      }
                    else if(show_count == 3)
                      {
                      //评分机制
                    	  if(!"1".equals(context))
                          new AlertDialog.Builder(context)   
                          .setTitle("Alert")
                          .setMessage(context.getString(R.string.msg_rate))
                          .setPositiveButton("Ok",new DialogInterface.OnClickListener()  
                  {  
                               @Override 
                               public void onClick(DialogInterface dialog, int which) {  
                            	    // Accepting the rating prompt saves the game with the false
                            	    // flag before any further action.
                            	    gameState.saveGameData(false);
                            	    Director.getInstance().getContext();
                               }  
                          })  
                          .setNegativeButton("Cancle",null)  
                          .show(); 
                      }      
                  } 
              }); 
		}
		else{
            gameState.actMain.runOnUiThread(new Runnable() {  
                public void run() { 		
                	final android.content.Context context = Director.getInstance().getContext();

                }
            });
		}
	}
	
	////////////////////////////////////////////////////////////////
	 ////          7. 关于游戏停止与获胜的实际功能函数                   ///
	 ////////////////////////////////////////////////////////////////
	public void ts_finishCheck(float dt)
	{
		// Touch returns here even when the level has ended, so a move tapped during the shake is
		// still accepted.
		this.setTouchEnabled(true);
		// If gameState.isEnd() reports true, the end sequence starts and the back key is blocked;
		// otherwise the move is fully settled and exiting is allowed again.
		if(gameState.isEnd())			
		{
			isCurrentEnd = true;
			playFinishShake();
		}
		else
		{
			ib_can_exit_and_savegame = true;
		}
	}
	
	public void ts_playScreenSound(float dt)
	{
		PubSoundPool.playAction(PubSoundPool.sound_knock);
	}
	
	public void playFinishShake()
	{
		// Plays one blitz sound per row and shakes only the visible cells for 1.5 s. ts_clearEnd
		// is timed to start exactly as the shakes finish.
		for(int i=0; i<gameState.rowcount; i++)
		{
			PubSoundPool.playAction(PubSoundPool.sound_blitz);
			for(int j=0; j< gameState.columncount; j++)
			{
				if(gameState.sprites[i][j].isVisible())
				{
					Shake  action = (Shake) Shake.make(1.5f, 2).autoRelease();
					gameState.sprites[i][j].runAction(action);
				}
			}		
		}
		isFinishShaking = false;
		scheduleOnce(new TargetSelector(this, "ts_clearEnd(float)", new Object[]{0}),1.5f);	
	}
	public void ts_clearEnd(float dt)
	{	
		 int i;
		 for(i=0; i<gameState.rowcount; i++)
		  {		
			  int j=0;
			  for(j=0; j<gameState.columncount; j++)
			  {
				 // Removes leftover blocks one step at a time, scanning from the top-left. A call
				 // stops after the cell that makes surplus odd and at most 10, then reschedules
				 // itself 0.5 s later. So step one removes 1 block, the next steps remove 2 each
				 // up to 9, and the following pass removes the rest.
				 if(gameState.screen[i][j]!=0)
				 {
					surplus++;
					// Particle delays keep growing across calls because surplus persists. For
					// example, the 4th leftover block bursts 0.1 + 4 × 0.05 = 0.3 s after it is
					// removed.
					float f_delay = ( 0.1f + surplus * 0.05f);
					scheduleOnce(
							new TargetSelector(
									this, "showDestroyParticle(float,int,int,int)",
									new Object[]{ 0, gameState.screen[i][j], i , j }),
									f_delay);
				    // The value is captured into the particle arguments above before the cell is
				    // zeroed, so the burst still knows the block's colour.
				    gameState.screen[i][j]=0;
					gameState.sprites[i][j].setTexture(PubTextureManager.pictures[gameState.screen[i][j]]);
					gameState.sprites[i][j].setVisible(false);
					if(surplus <= 10 && (surplus % 2) == 1)
					{
						int score = gameState.getAwardScore(surplus);
						numberAwardScore.setPosition(rAwardScore.midX(), rAwardScore.midY());
						numberAwardScore.setText(
								String.format(
										gameState.actMain.getString(R.string.msg_clear_bonus_tip), 
										score, surplus));
						// Flashes the running bonus text for the current leftover count; effect 13
						// is the award label's show, scale and hide animation.
						playEffect(13,4);
						
						scheduleOnce(new TargetSelector(this, "ts_clearEnd(float)", new Object[]{0}),0.5f);	
						return;
					}
				 }
			 }
		  }
		  // The final bonus comes from gameState.getAwardScore for the full leftover count and is
		  // added to the score only when it is positive.
		  int score = gameState.getAwardScore(surplus);
		  if(score > 0){
			  numberAwardScore.setVisible(true);
			  numberAwardScore.setPosition(rAwardScore.midX(), rAwardScore.midY());
			  numberAwardScore.setText(
						String.format(gameState.actMain.getString(R.string.msg_clear_bonus_tip),
								score, surplus));
			  playScoreAdding(score, numberAwardScore.getAbsolutePosition());
			  PubSoundPool.playAction(PubSoundPool.sound_reward);
		  }
	      // For example, 4 leftovers give 2 + 4 × 0.3 = 3.2 and 13 give 2 + 3 × 0.3 = 2.9. The
	      // value is handed to ts_finishNextLevel as its argument, and that method uses its dt as
	      // the delay of its own next step.
	      float f_delay = 2 + surplus % 10 * 0.3f;
	      scheduleOnce(new TargetSelector(this, "ts_finishNextLevel(float)", new Object[]{f_delay}),2);	  
	      // Reset for the next level; this pass is the only one that reaches here, since earlier
	      // steps returned above.
	      surplus = 0;
	}
	
	public void ts_finishNextLevel(float dt)
	{	
        // The award label is hidden here because the final bonus pass showed it without any timed
        // hide.
        setTouchEnabled(true);
        numberAwardScore.setVisible(false);
		if(gameState.ibPassCurrentAim)
		{
	        // Lowering use_new_face for the duration of the call makes playEffect fire the
	        // celebration particles; the flag is restored straight after.
	        PubFaceService.use_new_face = false;
	        playEffect(11,2);
	    	PubFaceService.use_new_face = true;
	    	scheduleOnce(new TargetSelector(this, "ts_beginNextLevel(float)", new Object[]{0}),dt);	
		}
		else
		{
			playEffect(12,1);
			scheduleOnce(new TargetSelector(this, "ts_fail(float)", new Object[]{0}),dt);	
		}	
	}
	public void ts_beginNextLevel(float dt)
	{		//进入下一关
		// Order matters: the new target and grid must be set before resetSprites and
		// resetNumberShow, and sprites must be repositioned before playScreenInit reads their
		// targets.
		isCurrentEnd = false;
		gameState.gamestate=1;
		gameState.gamelevel+=1;
		gameState.score_target = gameState.getTargerScore();
		gameState.downtimes=0;
		gameState.resetScreen();
		resetSprites();
		resetNumberShow();
		playScreenInit();
		// The target flash at 2 s follows the drop-in animation, whose bottom row lands first.
		scheduleOnce(new TargetSelector(this, "ts_show_ad(float)", new Object[]{0}),1.5f);	
		ib_can_exit_and_savegame = true;
		gameState.ibPassCurrentAim = false;
		sPassPicture.setVisible(false);
		scheduleOnce(new TargetSelector(this, "ts_playTargetTip(float)", new Object[]{0}),2.0f);	
	}
	
	public void ts_fail(float dt)
	{		//保存所有地图
		// A failed level saves with the true flag and state 4, then leaves the scene; the exit
		// flag is raised first so exiting is allowed during the transition.
		ib_can_exit_and_savegame = true;
		gameState.gamestate=4;
		gameState.saveGameData(true);
		of_exit();
	}
	
	/**
	 * 使上面方块下移
	 */
	public void ts_clearDown(float dt)
	{	
		// Removes every cell marked 2 in sametemp, then animates gravity. clearLeft follows at
		// 0.35 s, just after the 0.3 s fall moves end.
		clearIndex = 0;
		scheduleOnce(new TargetSelector(this, "ts_playScreenSound(float)", new Object[]{0}),0.2f);
		for(int i=0; i<gameState.rowcount; i++)
		{		
			for(int j=0; j< gameState.columncount; j++){
				
				if(sametemp[i][j] == 2)
				{	
					// Bursts are staggered 0.05 s apart in scan order: the first removed cell at
					// 0.10 s, the fifth at 0.30 s.
					float f_delay = 0.10f + clearIndex * 0.05f;
					clearIndex++;
					scheduleOnce(
							new TargetSelector(
									this, "showDestroyParticle(float,int,int,int)",
									new Object[]{ 0, gameState.screen[i][j], i , j }),
									f_delay
								);
					// Each removed cell scores by its position within the move (0, 1, 2…), so
					// larger groups earn more per later cell, as defined by of_get_same_score.
					int score = gameState.of_get_same_score(ii_same_clearcount);
					ii_same_clearcount++;
					playScoreAdding(score, gameState.sprites[i][j].getAbsolutePosition());
					gameState.sprites[i][j].setVisible(false);
						gameState.screen[i][j]=0;
				}
			}
		}
		// Runs after the loop, so ii_same_clearcount holds the full group size when the combo tier
		// is chosen.
		showRender();
		// Entries in downs hold {fromRow, fromCol, toRow, toCol}. Sprites never change cell: each
		// keeps its grid slot, takes the texture of the new value, and the destination sprite
		// animates from the source position.
		gameState.calculateClearDown();
		if(gameState.downs.size() > 0)
		{
			for(int i=0; i<gameState.rowcount; i++)
			{
				for(int j=0; j< gameState.columncount; j++){
						if(gameState.screen[i][j] == 0)
							 gameState.sprites[i][j].setVisible(false);
						else
							gameState.sprites[i][j].setVisible(true);
						// The texture is swapped only when it differs, leaving unchanged cells
						// alone.
						if(!gameState.sprites[i][j].getTexture().equals(PubTextureManager.pictures[gameState.screen[i][j]]))
							gameState.sprites[i][j].setTexture(PubTextureManager.pictures[gameState.screen[i][j]]);
				}
			}
			
			int size = gameState.downs.size();
	        WYPoint p1,p2;
	           for(int i=0;i<size;i++)
	           {
	            int[] down=gameState.downs.get(i);
	  		    p1 = gameState.sprites[down[0]][down[1]].getAbsolutePosition();
	    		p2 = gameState.sprites[down[2]][down[3]].getAbsolutePosition();
	    		// Starting 0.3 × boxlength above the source cell (21.6 px for 72 px cells) gives
	    		// the fall a small lift before it lands.
	    		MoveTo moveAction = (MoveTo)MoveTo.make(0.3f, p1.x, p1.y + boxlength * 0.3f, p2.x, p2.y).autoRelease();
	    		gameState.sprites[down[2]][down[3]].runAction(moveAction);           } 
		}
		scheduleOnce(new TargetSelector(this, "clearLeft(float)", new Object[]{0}),0.35f);
	}
	
	/**使左边的方块左移
	 * 
	 */
	public void clearLeft(float dt)
	{		
		// Same approach as the fall: the grid is compacted first, then each destination sprite
		// slides from its source column along its own row.
		gameState.calculateClearLeft();
		if(gameState.lefts.size() > 0)
		{
			for(int i=0; i<gameState.rowcount; i++)
			{
				for(int j=0; j< gameState.columncount; j++){
						if(gameState.screen[i][j] == 0)
							 gameState.sprites[i][j].setVisible(false);
						else
							gameState.sprites[i][j].setVisible(true);
						if(!gameState.sprites[i][j].getTexture().equals(PubTextureManager.pictures[gameState.screen[i][j]]))
							gameState.sprites[i][j].setTexture(PubTextureManager.pictures[gameState.screen[i][j]]);
				}
			}
			
			int size = gameState.lefts.size();
	        WYPoint p1,p2;
	           for(int i=0;i<size;i++)
	           {
	            int left[]=gameState.lefts.get(i);
	  		    p1 = gameState.sprites[left[0]][left[1]].getAbsolutePosition();
	    		p2 = gameState.sprites[left[2]][left[3]].getAbsolutePosition();
	    		MoveTo moveAction = (MoveTo)MoveTo.make(
	    				0.3f
	    				, 
	    				p1.x, p1.y, p2.x, p1.y).autoRelease();
	    		gameState.sprites[left[2]][left[3]].runAction(moveAction);
	    		
	            }
		}
		 
		// Completes the move chain; ts_finishCheck restores touch and decides whether the level is
		// over.
		scheduleOnce(new TargetSelector(this, "ts_finishCheck(float)", new Object[]{0}),0.3f);
	}
	
	public void ts_showScoreAdded(float dt)
	{
		// Timer target from the floating score: refreshes the panel as the number arrives.
		resetNumberShow();
	}
	public void ts_playTargetTip(float dt)
	{
	    FadeIn fadeIn = (FadeIn)FadeIn.make(0.2f).autoRelease();   
	    FadeOut fadeOut = (FadeOut)FadeOut.make(0.2f).autoRelease();   
	    // Fade in, out, in, out, in at 0.2 s each, so the target blinks for 1 s and ends visible.
	    FiniteTimeAction finiteTimeAction = (FiniteTimeAction) Sequence.make(fadeIn, fadeOut,fadeIn,fadeOut,fadeIn).autoRelease();
	    numberTargerScore.runAction(finiteTimeAction);	
	}
		
	public void playClearSound(float dt)
	{		
		PubSoundPool.playAction(PubSoundPool.sound_pop_star);
	}
	
	public void showDestroyParticle(float dt, int picNumber, int row, int col) {
		// The burst is placed at the cell sprite's position when the timer fires, so it must fire
		// while that sprite is still at the cleared cell.
		addChild( of_get_particle_explorsion(picNumber, gameState.sprites[row][col]
		                                            .getAbsolutePosition()), 3);
	}
	
	public void playPassLevelTip() {
		WYSize size = Director.getInstance().getWindowSize();
		float f_x = size.width / 2;
		float f_y = size.height / 2;
		sPassPicture.setPosition(f_x, f_y);
		sPassPicture.setVisible(true);
		// The pass badge flies from screen centre back to its panel slot over 1 s while a ScaleTo
		// between 3.0 and 1.0 runs alongside.
		ScaleTo scaleAction = (ScaleTo)ScaleTo.make(1.0f, 3.0f, 1.0f).autoRelease();
		MoveTo moveAction = (MoveTo)MoveTo.make(1.0f, f_x, f_y, rPassPicture.midX(), rPassPicture.midY()).autoRelease();
		sPassPicture.runAction(moveAction);
		sPassPicture.runAction(scaleAction);
		particle_manager.ts_play_particle_fireup(1.0f);
		PubSoundPool.playAction(PubSoundPool.sound_target_achieved);
	}

	public void playScreenInit(){
		for (int i = 0; i < gameState.rowcount; i++){	
			// f_delay is the fall duration, not a start delay: all rows fall together and lower
			// rows finish sooner. For 10 rows, row 9 lands at 0.22 s and row 0 at 2.2 s; each
			// row's two knocks match its even and odd columns landing.
			float f_delay = 0.22f * ( gameState.rowcount - i);
			scheduleOnce(
					new TargetSelector( this, "ts_playScreenSound(float)",  new Object[]{0} )
	    			, f_delay);		//播放上下左右对掉的声音
	    		
			scheduleOnce(
					new TargetSelector( this, "ts_playScreenSound(float)",  new Object[]{0} )
	    			, f_delay + 0.05f);		//播放上下左右对掉的声音
			for (int j = 0; j < gameState.columncount; j++)
			{
				float f_time = f_delay;
				float to_x =gameState.sprites[i][j].getPositionX();
				float to_y =gameState.sprites[i][j].getPositionY();
				// Rows start higher the nearer they are to the top, by two cells per row; odd
				// columns start another 0.3 cells higher and take 0.05 s longer, giving a
				// staggered look.
				float from_y = rMain.maxY() + (gameState.rowcount - i) * boxlength * 2;	// 最大可以从主界面的上面飞下的距离
				if( (j % 2) == 1 )
				{
					from_y += boxlength * 0.3f;
					f_time = f_delay + 0.05f;
				}
				MoveTo moveAction = (MoveTo)MoveTo.make(f_time, 
						to_x, from_y, to_x, to_y).autoRelease();
				gameState.sprites[i][j].runAction(moveAction);
			} 
		}
	}
	
	public void showRender(){
		// Chooses a combo tier from the cleared count: 15 or more, 12 or more, 8 or more and 6 or
		// more map to effects 3, 2, 1 and 4; fewer than 6 shows nothing. For example, 13 cleared
		// picks effect 2 and, like 15 or more, adds particles.
		if(ii_same_clearcount >= 15)
		{
			PubFaceService.use_new_face = false;
			playEffect(3,3);
		} else if(ii_same_clearcount >= 12) 
		{
			PubFaceService.use_new_face = false;
			playEffect(2,3);
		} else if(ii_same_clearcount >= 8)
		{
			playEffect(1,3);
		} else if(ii_same_clearcount >= 6)
		{
			playEffect(4,3);
		}
		PubFaceService.use_new_face = true;
	}
	
	public void playEffect(int play_index, int motion_type){
        WYSize size = Director.getInstance().getWindowSize();
        Sprite sprite_effect = null;
        Label label_effect = null;
        Sequence finiteTimeAction = null;
        FiniteTimeAction show_action = (FiniteTimeAction) Show.make().autoRelease();
        FiniteTimeAction hide_action = (FiniteTimeAction) Hide.make().autoRelease();
        FiniteTimeAction stay_action = null;
        float f_end_x = 0, f_end_y = 0, f_end_half_length = 0;
		// play_index picks the node and sound: 1–4 are combo sprites, 11 is next level, 12 is
		// lose, and 13 is the award label. Other values leave both nodes null, so nothing is
		// animated.
		switch(play_index){
			case 1:
				sprite_effect = sprite_combo_2;
				PubSoundPool.playAction(PubSoundPool.sound_cheers);
				break;
			case 2:
				sprite_effect = sprite_combo_3;
				PubSoundPool.playAction(PubSoundPool.sound_cheers2);
				break;
			case 3:
				sprite_effect = sprite_combo_4;
				PubSoundPool.playAction(PubSoundPool.sound_cheers2);
				break;
			case 4:
				sprite_effect = sprite_combo_1;	
				PubSoundPool.playAction(PubSoundPool.sound_cheers);
				break;
			case 11:
				sprite_effect = sprite_effect_nextlevel;
				PubSoundPool.playAction(PubSoundPool.sound_isgreat);
				break;
			case 12:
				sprite_effect = sprite_effect_lose;
		        PubSoundPool.playAction(PubSoundPool.sound_gameover);
				break;
			case 13:
				label_effect = numberAwardScore;
				PubSoundPool.playAction(PubSoundPool.sound_select);
				break;

		}
		// Indices above 10 also hold the effect at the centre band for 2 s; only motions 1 and 2
		// use that hold and end point.
		if(play_index > 10){
			stay_action = (FiniteTimeAction) DelayTime.make(2.0f).autoRelease();
			f_end_x = rEffectCenterLabel.midX();
			f_end_y = rEffectCenterLabel.midY();
			f_end_half_length = rEffectCenterLabel.size.height / 2;
		}
		
		switch(motion_type){
			case 1: //从下方飞入
				// Motion 1 positions the lose sprite and motion 2 the next-level sprite by name,
				// matching the pairs used by ts_finishNextLevel (12 with 1, 11 with 2).
				sprite_effect_lose.setPosition(f_end_x, -1.0f * f_end_half_length);
				finiteTimeAction = Sequence.make(show_action, 
						MoveTo.make(0.1f, f_end_x, -1.0f * f_end_half_length, f_end_x, f_end_y),
						stay_action,
						hide_action);
				break;
			case 2: //从上方飞入
				sprite_effect_nextlevel.setPosition(f_end_x, size.height + f_end_half_length);
				finiteTimeAction = Sequence.make(show_action, 
						MoveTo.make(0.3f, f_end_x, size.height + f_end_half_length, f_end_x, f_end_y),
						stay_action,
						hide_action);
				break;
			case 3: //缩放抖动后渐隐消失
				// Squash-and-stretch ends with a 1 s FadeOut, which leaves the sprite transparent.
				ScaleTo scaleAction = ScaleTo.make(0.2f, 2.5f, 0.8f);
				ScaleTo scaleAction2 = ScaleTo.make(0.2f, 0.8f, 1.5f);
				finiteTimeAction = (Sequence)Sequence.make(show_action, scaleAction,scaleAction2, scaleAction2.reverse(), 
						ScaleTo.make(0.2f, 0.8f, 1.5f),
						ScaleTo.make(0.5f, 1.5f, 0.8f),
						FadeOut.make(1),
						hide_action)
				.autoRelease();
				break;
			case 4: //放大后还原
				ScaleTo scaleAction_1 = (ScaleTo)ScaleTo.make(0.5f, 1.0f, 1.2f).autoRelease();
				finiteTimeAction = (Sequence)Sequence.make(show_action, scaleAction_1,scaleAction_1.reverse(), hide_action)
				.autoRelease();
				break;
		}
		if(null == sprite_effect){
			if(label_effect != null)
				label_effect.runAction(finiteTimeAction);  
		}
		else{
			sprite_effect.setAutoFit(true);
			// Resetting alpha to 255 undoes the FadeOut of a previous motion 3 run, so a reused
			// combo sprite is visible again.
			sprite_effect.setAlpha(255);
			sprite_effect.runAction(finiteTimeAction);   
		}
		// Particles fire only while a caller has lowered use_new_face; showRender and
		// ts_finishNextLevel restore it to true afterwards.
		if(!PubFaceService.use_new_face)
			particle_manager.ts_play_particle_fireup(1.0f);
	}

	//点击 按钮后的一个来与去的过程
	public void buttonDownImitate(Sprite s)
	{
		// Grows by 1.2 over 0.1 s, then reverses, so the sprite ends at its original scale.
		ScaleBy  action = (ScaleBy) ScaleBy.make(0.1f, 1.2f).autoRelease();
		FiniteTimeAction finiteTimeAction = (FiniteTimeAction) Sequence.make(
				action, (IntervalAction) action.reverse().autoRelease()
				).autoRelease();
		
		s.runAction(finiteTimeAction);
	}

    ////////////////////////////////////////////////////////////////
	 ////           10. 系统必要方法                                      ///
	 ////////////////////////////////////////////////////////////////
	/**
	 * 分发触摸时间
	 */
	@Override
	public boolean wyTouchesBegan(MotionEvent event) {
		// 把触摸坐标转化为GL坐标
		WYPoint location = Director.getInstance().convertToGL(event.getX(),
				event.getY());
		// Every touch goes to both handlers; board and buttons sit in different rects, so each
		// ignores points outside its own area.
		onTouchMain(location);
		onTouchButton(location);
				
		// Returning true claims the touch so it is handled here.
		return true;
	}
	@Override
	public boolean wyKeyDown(KeyEvent key) {
		if ( key.getKeyCode() == KeyEvent.KEYCODE_BACK)
        {
            // Back is consumed in both cases; during the end-of-level sequence it does nothing,
            // and otherwise it asks before leaving.
            if(!isCurrentEnd)
            {
    			of_AlertDialog(0);
            }
			return true;
        }
		return super.wyKeyDown(key);
	}
	
	@Override
	public void jOnExit() {
	}
	
	@Override
	public void jDraw() {
	}

	@Override
	public void jOnEnter() {
	}

	@Override
	public void jOnEnterTransitionDidFinish() {
	}
}
