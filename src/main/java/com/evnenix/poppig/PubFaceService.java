/*
 * Lays out the game and main-menu screens by scaling coordinates designed for a 480-wide window by
 * the actual window width, writing the results straight into the fields and sprites of a LayerGame
 * or LayerMain. Both methods do nothing unless use_new_face is true, and they need the layer's
 * sprites and game state already created. Rectangles use a bottom-left origin: y grows upward, so
 * top bar items are placed at window height minus an offset.
 */
package com.evnenix.poppig;

import com.wiyun.engine.nodes.Director;
import com.wiyun.engine.types.WYRect;
import com.wiyun.engine.types.WYSize;

public class PubFaceService {
	/**
	 * Public and mutable: clearing it turns both layout methods into no-ops, leaving the layers'
	 * rectangles untouched.
	 */
	public static boolean use_new_face = true;

	public static void layerGameInitRect(LayerGame lg)
	{
		if(use_new_face)
		{
			WYSize winSize = Director.getInstance().getWindowSize();
			float fratio = winSize.width/480;
			float fdif=0;
			// Below 480 wide, e.g. 320: fratio is 0.667 and fdif 50, so the panel starts at y 0
			// and rMain at 62 - 50 = 12.
			if(fratio<1.0)// narrow screens: shift the layout down by fdif
			{
				fdif = 75*fratio;
				lg.rPanelGame = WYRect.make(0, 75*fratio-fdif, 480*fratio, 640*fratio);
			}
			else
			{
				lg.rPanelGame = WYRect.make(0, 75*fratio, 480*fratio, 640*fratio);
			}
			lg.rMain = WYRect.make(0, 93*fratio-fdif, 480*fratio, 480*fratio);
			// Square cell size for the board; gameState must be set with a positive column count.
			lg.boxlength = lg.rMain.size.width/lg.gameState.columncount;

			lg.rPassPicture = WYRect.make(310*fratio, 580*fratio-fdif, 183*fratio, 113*fratio);
			lg.rTargetText = WYRect.make(178*fratio, 649*fratio-fdif, 128*fratio, 35*fratio);
			lg.rScoreSelecting = WYRect.make(0, 577*fratio-fdif, winSize.width, 50*fratio);

			lg.rtop =  WYRect.make(0, winSize.height - 69*fratio, winSize.width, 69*fratio);

			// Parked off screen at (-100, -100) with size 1, so it covers no visible area.
			lg.rbelow =  WYRect.make(-100, -100, 1, 1);

			lg.rHighScoreText = WYRect.make(270*fratio, winSize.height-58*fratio, 110*fratio, 24*fratio);
			lg.rScoreText = WYRect.make(133*fratio, winSize.height-58*fratio, 110*fratio, 24*fratio);
			lg.rLevelText = WYRect.make(42*fratio, winSize.height - 58*fratio, 40*fratio, 24*fratio);

			lg.rButtonSound =  WYRect.make(-100, -100, 1, 1);
			lg.rButtonMusic =  WYRect.make(420*fratio, winSize.height - 64*fratio, 55*fratio, 55*fratio);

			lg.rFinishScoreText = WYRect.make(0.2f*winSize.width, 0.5f*winSize.height, 0.6f*winSize.width, winSize.width*0.2f);
			// Centred at half the window height: y = 0.5h - 0.15w with a height of 0.3w.
			lg.rEffectCenterLabel = WYRect.make(0.1f*winSize.width, 0.5f*winSize.height-winSize.width*0.15f, winSize.width*0.8f, winSize.width*0.3f);
		}
	}

	public static void layerMainInitRect(LayerMain lma)
	{
		if(use_new_face)
		{
			lma.sButtonScore.setVisible(false);
			
			WYSize winSize = Director.getInstance().getWindowSize();
			float fratio = winSize.width/480;
			float fratio1 = winSize.height/800;
			
			// The sprite position is the centre of its hit rectangle: 300 + 76/2 = 338 = 330 + 8,
			// and height - 100 + 38 = height - 62.
			lma.sButtonMusic.setPosition(330*fratio+8*fratio, winSize.height - 62*fratio);
			lma.sButtonMusic.setContentSize(76*fratio, 76*fratio);
			lma.sButtonMusic.setAutoFit(true);
			lma.rButtonMusic = WYRect.make(300*fratio+0, winSize.height - 100*fratio, 76*fratio, 76*fratio);
				
			lma.sButtonSound.setPosition(420*fratio+8*fratio, winSize.height - 62*fratio);
			lma.sButtonSound.setContentSize(76*fratio, 76*fratio);
			lma.sButtonSound.setAutoFit(true);
			lma.rButtonSound = WYRect.make(390*fratio+0, winSize.height - 100*fratio, 76*fratio, 76*fratio);

			// On a 480x800 window both ratios are 1, so down is 178 and the first button's centre
			// is 89 + 38.5 = 127.5.
			float down =(fratio1*540-362*fratio);
			float firstbuttony = (down)/2 + 77*fratio/2;
			float firstbuttonx = winSize.width/2+ 42*fratio;
			float buttonwidth = 140*fratio*1.5f;
			float buttonheight = 44*fratio*1.5f;
			lma.sButtonExit.setPosition(firstbuttonx, firstbuttony);
			lma.sButtonExit.setContentSize(buttonwidth, buttonheight);
			lma.sButtonExit.setAutoFit(true);
			lma.rButtonExit = WYRect.make(firstbuttonx - buttonwidth/2, firstbuttony - buttonheight/2, buttonwidth, buttonheight);

			// Each further button sits 85*fratio higher, so Level1 ends up topmost; at ratio 1 the
			// 66-high buttons leave 19 pixels between them.
			firstbuttony += 85*fratio;
			lma.sButtonLevel3.setPosition(firstbuttonx, firstbuttony);
			lma.sButtonLevel3.setContentSize(buttonwidth, buttonheight);
			lma.sButtonLevel3.setAutoFit(true);
			lma.rButtonLevel3 = WYRect.make(firstbuttonx - buttonwidth/2, firstbuttony - buttonheight/2, buttonwidth, buttonheight);
				
			firstbuttony += 85*fratio;
			lma.sButtonLevel2.setPosition(firstbuttonx, firstbuttony);
			lma.sButtonLevel2.setContentSize(buttonwidth, buttonheight);
			lma.sButtonLevel2.setAutoFit(true);
			lma.rButtonLevel2 = WYRect.make(firstbuttonx - buttonwidth/2, firstbuttony - buttonheight/2, buttonwidth, buttonheight);

			firstbuttony += 85*fratio;
			lma.sButtonLevel1.setPosition(firstbuttonx, firstbuttony);
			lma.sButtonLevel1.setContentSize(buttonwidth, buttonheight);
			lma.sButtonLevel1.setAutoFit(true);
			lma.rButtonLevel1 = WYRect.make(firstbuttonx - buttonwidth/2, firstbuttony - buttonheight/2, buttonwidth, buttonheight);
		}
	}
}
