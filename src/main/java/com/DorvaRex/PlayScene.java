/*
 * Runs one level of a ring-guiding game on a single layer. The constructor builds the scrolling
 * background and road, the ring halves and their handle, the eggs, bird and basket, and the speed,
 * rotate and menu controls, then schedules gamedone every 0.02 s and the handle animation every
 * 0.2 s. Nothing advances until a touch lands in the square around the handle, which sets
 * G.g_fGameStart. After that each tick scrolls the road, adds to the score, tests the two ring
 * tips against the level's road rectangles, collects nearby eggs and checks whether the ring has
 * reached the bird. A road hit leads to an explosion and then the fail board; reaching the bird
 * leads to a bird flight and then the success board. Both boards record the score through
 * commonEndProc.
 */
package com.DorvaRex;

import android.media.MediaPlayer;
import android.view.MotionEvent;

import java.util.ArrayList;

import org.cocos2d.actions.instant.CCCallFunc;
import org.cocos2d.actions.interval.CCMoveBy;
import org.cocos2d.actions.interval.CCSequence;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.menus.CCMenu;
import org.cocos2d.menus.CCMenuItemImage;
import org.cocos2d.menus.CCMenuItemToggle;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.transitions.CCFadeTransition;
import org.cocos2d.transitions.CCTransitionScene;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccColor3B;

public class PlayScene extends CCLayer {
    /**
     * Overwritten by every new PlayScene, so after a retry or next-level switch it points at the
     * newest layer.
     */
    public static PlayScene mPlay;
    
    CCSprite m_spBG;
    CCSprite m_spWhiteMask;        
    CCSprite m_spHandle;
    CCSprite m_spSpeedSlide;        //the slide bar to show the speed
    CCSprite m_spSpeedBtn;        //the button to drag to change the speed
    CCSprite spRotF;
    CCSprite spRotB;
    CCSprite m_spRotSlide;        //the slide bar to show the rotation degree
    CCSprite m_spRotBtn;        //the button to drag to change the rotation degree
    CCSprite m_spRoad;
    CCSprite m_spBird;
    CCSprite spBasket;
    CCSprite m_spRing1;
    CCSprite m_spRing2;
    /**
     * Created once in createTouchHere at the handle position, then moved onto the handle each tick
     * while the level runs.
     */
    TouchHereSprite m_spTouchsprite;
    CCSprite[]    m_spLife    = new CCSprite[G.MAX_LIFE_NUM];
    
    CCLabel labScore;
    
    /**
     * Distance the background, road, bird and basket move left per tick, before the G.fx factor.
     * The same amount is added to the score each tick. It starts at G.INIT_BACKGROUND_SPEED and is
     * rewritten from the knob offset in startSpeedControl.
     */
    float m_rBGSpeed= 0.0f;
    
    public static final int END_BG_LAYER        = 10;


    boolean m_fMovePossible;
    boolean m_fRotatePossible;
    
    /**
     * Set when a touch begins on the speed knob and cleared when one ends on it. startSpeedControl
     * does nothing while it is false.
     */
    boolean m_fSpeedPossible;

    CCLabel labCurScore;
    CCLabel labHighScore;
    int     m_nCurScore;
    /**
     * Float accumulator for the score. It is cast to int for the label, for the end boards and for
     * the stored high score.
     */
    float   m_rCurScore;

    /**
     * Shared by the score icon and the row of lives, so both sit on the same top line.
     */
    public static final float SCORE_POS_Y = 295 * G.fy;

    public static final float ROT_SLIDE_X       = 450 * G.fx;
    public static final float ROT_SLIDE_Y       = 150 * G.fy;
    /**
     * Centre of the speed slide. The knob starts here, and its horizontal offset from this x is
     * what sets m_rBGSpeed.
     */
    public static final float SPEED_SLIDE_X     = 330 * G.fx;
    public static final float SPEED_SLIDE_Y     = 30 * G.fy;
    
    /**
     * Changed in steps of 10 by the rotate buttons. rotateRingProcess applies it to both rings
     * each tick, and failProc uses it to place the ring tips.
     */
    float   m_rCurDegree;                    //the degree for the rotation.
    float   m_rDeltaDegree;                //the changed degree from the OldPoint and the current point.

    /**
     * Handle frame index, cycling from 0. The bird counter below starts at 1 because birdAni never
     * shows frame 0.
     */
    int        m_nCurAniNum;
    int        m_nCurBirdAniNum            = 1;    
    
    
    /**
     * Both start at the ring position. A touch that begins in the control area sets both to the
     * touch point, and each move then shifts the current point into the old one.
     */
    CGPoint        m_ptOld;        //Touch point old
    CGPoint        m_ptCur;        
    CGPoint        m_oldRotBtnPt;
    /**
     * Reference point for the knob drag. It is set to the touch point when a touch begins on the
     * knob, then to the knob position after each drag step.
     */
    CGPoint        m_oldSpeedBtnPt;    
    CGRect         m_rcDownRot;    //the rectangle for the downside rotation button
    CGRect         m_rcTopRot;        //the rectangle for the topside rotation button
    /**
     * Rebuilt at the start of every gamedone tick around the handle's current position, so the hit
     * area follows the handle.
     */
    CGRect         m_rcControlRing;
    
    /**
     * Taken once when the buttons are created. The rotate hit areas are therefore fixed and do not
     * follow any later change to the button sprites.
     */
    CGRect    recRotF;
    CGRect    recRotB;
    
    /**
     * Refreshed to the ring position on each running tick and passed to every explosion's move
     * call.
     */
    CGPoint ptExplosion    = CGPoint.zero();
    /**
     * Keeps createFailBoard to a single board. gamedone keeps reaching the fail branch while
     * m_fGameOver holds.
     */
    boolean    bEndF        = false;
    
    /**
     * Set only when an explosion finishes in gamedone. From then on nEndTime counts ticks toward
     * the fail board.
     */
    boolean m_fGameOver;

    int nEndTime;
    
    ArrayList<EggObject>    eggArray;
    ArrayList<Explosion>    mExplosion            = new ArrayList<Explosion>();        
    
    /**
     * Build order matters. The handle is placed from the ring's position, the touch hint from the
     * handle's position, and loadRoadData reads the road's size. So createRing must precede
     * createMoveButton, createMoveButton must precede createTouchHere, and createRoadLayer must
     * precede loadRoadData. The background is added first so later children at z 0 draw over it.
     */
    public PlayScene() {
        isTouchEnabled_ = true;
        mPlay        = this;
        nEndTime    = 0;
        
        g_MaskData    = null;
        
        G.g_fGameStart    = false;            //Game will start when the handle is touched.
        
        //create the background for this game.
        m_spBG = CCSprite.sprite("play_bg_iphone.png");
        m_spBG.setScaleX(G.fx);
        m_spBG.setScaleY(G.fy);
        // An x of half the scaled width puts the image's left edge at x 0. roadProcess then slides
        // it left from there.
        m_spBG.setPosition(m_spBG.getContentSize().width/2 * G.fx, G.m_rHeight/2);
        addChild(m_spBG);
        
        //create a white mask for the ending
        m_spWhiteMask = CCSprite.sprite("whitemask_iphone.png");
        m_spWhiteMask.setScaleX(G.fx);
        m_spWhiteMask.setScaleY(G.fy);
        m_spWhiteMask.setPosition(G.m_rWidth/2, G.m_rHeight/2);
        m_spWhiteMask.setVisible(false);
        // z 11 is above every gameplay node and the score label (z 10), but below the end boards
        // (z 12) and the result labels (z 13).
        addChild(m_spWhiteMask, 11);

        createRing();    
        createRoadLayer();    
        createEggs_Bird();
        createScoreNum();
        createSpeedButton();
        createRotateButton();
        createMoveButton();
        createTouchHere();
        createMenu();
        loadRoadData();

        m_rBGSpeed        = G.INIT_BACKGROUND_SPEED;        

        // The touch points start at the ring's level-specific position set in createRing.
        m_ptCur = m_spRing1.getPosition();
        m_ptOld = m_ptCur;

        // A new layer has a score of 0 here, so the label starts as "0".
        String strScore        = String.format("%d", (int)m_rCurScore);
        labScore = CCLabel.makeLabel(strScore, "Arial", 24);
        labScore.setScaleX(G.fx);
        labScore.setScaleY(G.fy);
        labScore.setPosition(110 * G.fx, 297 * G.fy);
        labScore.setColor(ccColor3B.ccRED);      
        // Left-centre anchor keeps the first digit at x 110, so longer scores grow to the right.
        labScore.setAnchorPoint(0.0f, 0.5f);
        addChild(labScore, 10);   

        // cocos2d schedules these by method name, so renaming gamedone or handleAni breaks the
        // ticks without any compile error.
        schedule("gamedone", 0.02f);
        schedule("handleAni", 0.2f);
        
        playPlay();
    
    }

    static MediaPlayer musicPlay        = null;
    /**
     * With music on, a playing menu track and a playing game track are stopped and released, and a
     * fresh looping game track is created whenever musicPlay is null. A call while the game track
     * plays therefore restarts it from the beginning. With music off, only the stopping half runs.
     */
    public static void playPlay(){
    	if(G.g_fMusic){
    		if(MenuScene.musicMenu!=null&&MenuScene.musicMenu.isPlaying())
	    	{
		   		MenuScene.musicMenu.setLooping(false);
				MenuScene.musicMenu.stop();
				MenuScene.musicMenu.release();
				MenuScene.musicMenu = null;		
			}			   
			if(musicPlay!=null&&musicPlay.isPlaying()){
				musicPlay.setLooping(false);
				musicPlay.stop();
				musicPlay.release();
				musicPlay = null;
			}
			if(musicPlay==null){
				// The player is built on the application context from the director's activity, so
				// it is not tied to this layer.
				musicPlay = MediaPlayer.create(CCDirector.sharedDirector().getActivity().getApplicationContext(), R.raw.playbackground);
				musicPlay.setLooping(true);
				musicPlay.setVolume(1.0f, 1.0f);
				musicPlay.start();
			}
        }else{
            if(MenuScene.musicMenu!=null&&MenuScene.musicMenu.isPlaying())
	    	{
		   		MenuScene.musicMenu.setLooping(false);
				MenuScene.musicMenu.stop();
				MenuScene.musicMenu.release();
				MenuScene.musicMenu = null;		
			}			   
			if(musicPlay!=null&&musicPlay.isPlaying()){
				musicPlay.setLooping(false);
				musicPlay.stop();
				musicPlay.release();
				musicPlay = null;
			}
        }	
    }
    
    /**
     * Egg count per level, indexed by level minus one; the 15 entries total 117. g_eggPosdata
     * lists the positions level after level, one row per level, in the same order. Changing a
     * count here needs the same number of points added to or removed from the matching row, or
     * every later level reads the wrong slice.
     */
    int g_nEggNum[ ] = {
        4,7,7,6,7,
        10,7,8,8,8,
        9,9,7,10,10,
    };
    
    public int getEggNum(int nLevel){
        // nLevel is 1-based; a value of 0 or above 15 throws ArrayIndexOutOfBoundsException.
        return g_nEggNum[nLevel - 1];
    }
    
    // Egg Position Data
    CGPoint g_eggPosdata[] = {
    CGPoint.ccp(327, 97), CGPoint.ccp(450, 166), CGPoint.ccp(680, 262), CGPoint.ccp(782, 195),
    CGPoint.ccp(178, 135), CGPoint.ccp(275, 241),CGPoint.ccp(334, 160),CGPoint.ccp(419, 85),CGPoint.ccp(472, 140),CGPoint.ccp(529, 218), CGPoint.ccp(639, 135),
    CGPoint.ccp(240, 200), CGPoint.ccp(440, 113),CGPoint.ccp(610, 214),CGPoint.ccp(715, 129), CGPoint.ccp(870, 192),CGPoint.ccp(1230, 192),CGPoint.ccp(1460, 132),
    CGPoint.ccp(280, 205),CGPoint.ccp(525, 108),CGPoint.ccp(640, 214.5f),CGPoint.ccp(800, 107), CGPoint.ccp(1020, 214), CGPoint.ccp(1355, 213.5f),
    CGPoint.ccp(250, 128),CGPoint.ccp(390, 191),CGPoint.ccp(540, 127),CGPoint.ccp(640, 192),CGPoint.ccp(825, 128),CGPoint.ccp(1190, 127),CGPoint.ccp(1460, 149),
    CGPoint.ccp(295, 115),CGPoint.ccp(460, 200),CGPoint.ccp(630, 124),CGPoint.ccp(755, 185),CGPoint.ccp(850, 125), CGPoint.ccp(930, 210), CGPoint.ccp(1020, 145),CGPoint.ccp(1090, 211), CGPoint.ccp(1310, 202),CGPoint.ccp(1450, 137),
    CGPoint.ccp(160, 132),CGPoint.ccp(235, 217),CGPoint.ccp(415, 210),CGPoint.ccp(600, 104),CGPoint.ccp(830, 153),CGPoint.ccp(1135, 131),CGPoint.ccp(1280, 217),
    CGPoint.ccp(300, 130),CGPoint.ccp(545, 215),CGPoint.ccp(680, 107),CGPoint.ccp(830, 215),CGPoint.ccp(980, 107),CGPoint.ccp(1140, 215),CGPoint.ccp(1300, 107),CGPoint.ccp(1495, 130),
    CGPoint.ccp(380, 203),CGPoint.ccp(545, 117),CGPoint.ccp(680, 203),CGPoint.ccp(790, 117),CGPoint.ccp(930, 203), CGPoint.ccp(1050, 140), CGPoint.ccp(1200, 182), CGPoint.ccp(1330, 203),
    CGPoint.ccp(150, 192),CGPoint.ccp(400, 108),CGPoint.ccp(555, 193),CGPoint.ccp(710, 108),CGPoint.ccp(810, 214),CGPoint.ccp(1095, 107),CGPoint.ccp(1225, 192.5f), CGPoint.ccp(1380, 108),
    CGPoint.ccp(255, 210),CGPoint.ccp(485, 112),CGPoint.ccp(575, 162),CGPoint.ccp(680, 217),CGPoint.ccp(815, 103),CGPoint.ccp(910,188),CGPoint.ccp(990, 124),CGPoint.ccp(1075, 216),CGPoint.ccp(1340, 209),
    CGPoint.ccp(275, 213),CGPoint.ccp(435, 120),CGPoint.ccp(625, 213),CGPoint.ccp(730, 100),CGPoint.ccp(812, 208),CGPoint.ccp(895,121.5f),CGPoint.ccp(1010, 165),CGPoint.ccp(1130, 121.5f), CGPoint.ccp(1290, 220),
    CGPoint.ccp(225, 208),CGPoint.ccp(350, 114),CGPoint.ccp(595, 206),CGPoint.ccp(745, 121),CGPoint.ccp(900, 207),CGPoint.ccp(1090,121),CGPoint.ccp(1350, 185.5f),
    CGPoint.ccp(230, 212),CGPoint.ccp(382, 94),CGPoint.ccp(455, 158),CGPoint.ccp(600, 225),CGPoint.ccp(730,136),CGPoint.ccp(850,201),CGPoint.ccp(1005, 84),CGPoint.ccp(1125, 160),CGPoint.ccp(1270,236),CGPoint.ccp(1385,115),
    CGPoint.ccp(175, 101),CGPoint.ccp(255, 213),CGPoint.ccp(430, 100),CGPoint.ccp(530, 213),CGPoint.ccp(680, 165),CGPoint.ccp(785, 121),CGPoint.ccp(870, 207),CGPoint.ccp(1010,123),CGPoint.ccp(1170,220),CGPoint.ccp(1290,100),
    };
    
    //get the position data from the egg array.
    void getEggPosData(int nLevel, CGPoint[] posInfo){
    // The start index is the sum of the counts of all earlier levels. For level 3 that is 4 + 7 =
    // 11, and the count is 7, so g_eggPosdata[11..17] is copied into posInfo[0..6]. posInfo needs
    // at least g_nEggNum[nLevel - 1] slots.
    int nTotalEggNumTillPrevLevel = 0;
    int i;
      
    //get start index
    for(i = 0; i < nLevel - 1; i++){
        nTotalEggNumTillPrevLevel += g_nEggNum[i];
    }
    //get a count in current level
    int nEggNumInCurLevel = g_nEggNum[nLevel-1];
    
    for(i = nTotalEggNumTillPrevLevel; i < nTotalEggNumTillPrevLevel + nEggNumInCurLevel; i++){
        posInfo[i - nTotalEggNumTillPrevLevel] = g_eggPosdata[i];
    }
}

    
    //this function is used for getting the image information from the file
    CCTexture2D getImageFromPNGFile(String filename){
    	// Goes through the shared texture cache, so repeated frame loads of the same file reuse
    	// one texture.
    	return CCTextureCache.sharedTextureCache().addImage(filename);
    }
    
    //this function is used for loading image as a texture to the sprite.
    public void setTextureToSprite(CCSprite sprite, CCTexture2D imageRef)
    {
        // The scale is set again after each texture swap. The animation ticks call this for every
        // frame.
        sprite.setTexture(imageRef);
        
        sprite.setScaleX(G.fx);
        sprite.setScaleY(G.fy);        
              
    }
    
    //this function is used to show the effect of explosion.
    
    public void fireEffect(CGPoint pt){
        // Only queued here. gamedone advances each explosion, and the one that finishes sets
        // m_fGameOver.
        mExplosion.add(new Explosion(pt));
    }

    public void createScoreNum() {
        CCSprite spScore = CCSprite.sprite("score_iphone.png");
        spScore.setScaleX(G.fx);
        spScore.setScaleY(G.fy);        
        spScore.setPosition(60 * G.fx, SCORE_POS_Y);
        addChild(spScore);
    }
    
    //this function create three lifes.
    public void createLife() {
        for (int i = 0; i < G.MAX_LIFE_NUM; i++) {
            m_spLife[i] = CCSprite.sprite("heart_ring_iphone.png");
			m_spLife[i].setScaleX(G.fx);
            m_spLife[i].setScaleY(G.fy);            
             
            // Hearts are spaced 40 units apart from x 365 before G.fx. For i = 0, 1, 2 that gives
            // 365, 405 and 445.
            m_spLife[i].setPosition((365 + i * 40) * G.fx, SCORE_POS_Y);
            addChild(m_spLife[i]);
        }
    }

    public void createResultScore(int nScore, float rY) {
    }
    
    public void commonEndProc() {
        // The high-score table is indexed by level minus one. A stored 0 counts as no score yet.
        int nHighScore                = G.g_nHighScore[G.g_nCurLevelNum - 1];
        // Example: stored 120 and current 95.7 give (int) 95, so 120 is kept. Stored 0 and current
        // 40 give 40.
        if (nHighScore == 0 || nHighScore < (int)m_rCurScore){
            G.g_nHighScore[G.g_nCurLevelNum - 1]= (int)m_rCurScore;
        }

        // Removing any earlier label first keeps repeated end calls from stacking labels on top of
        // each other.
        if (labCurScore != null) {
            this.removeChild(labCurScore, true);
            labCurScore = null;
        }

        String    strScore = String.format ("%d", (int)m_rCurScore);

        labCurScore = CCLabel.makeLabel(strScore, "Arial", 24);
        labCurScore.setScaleX(G.fx);
        labCurScore.setScaleY(G.fy);        
        labCurScore.setPosition(G.m_rWidth/2, 177 * G.fy);
        labCurScore.setColor(ccColor3B.ccYELLOW);
        addChild(labCurScore, 13);
        labCurScore.setString(strScore);

        if (labHighScore != null) {
            this.removeChild(labHighScore, true);
            labHighScore = null;
        }

        String strHighScore = String.format("%d", G.g_nHighScore[G.g_nCurLevelNum - 1]);
        // The label is made with the current score text, but setString below replaces it, so it
        // shows the stored high score.
        labHighScore = CCLabel.makeLabel(strScore, "Arial", 24);
        labHighScore.setScaleX(G.fx);
        labHighScore.setScaleY(G.fy);     
        labHighScore.setPosition(G.m_rWidth / 2, 119 * G.fy);
        labHighScore.setColor(ccColor3B.ccYELLOW);
        addChild(labHighScore, 13);
        labHighScore.setString(strHighScore);    

        // Advances the unlocked level by one, and only when this level is past it. With 3
        // unlocked, finishing level 4 sets 4, while replaying level 2 leaves 3. Both boards call
        // commonEndProc, so this also runs after a failed level.
        if (G.g_nCurLevelNum > G.g_nSuccessLevelNum)
            G.g_nSuccessLevelNum++;
      
    }

    //creates a success board to show the current result.
    public void createSuccessBoard() {
        // Reached through the CCCallFunc at the end of the bird's flight. It runs once because
        // successProc requires G.g_fGameStart, and endProc clears that flag before the flight
        // starts.
        m_spWhiteMask.setVisible(true);

        CCSprite sp = CCSprite.sprite("wellbg_iphone.png");
        sp.setScaleX(G.fx);
        sp.setScaleY(G.fy);
        sp.setPosition(270 * G.fx, 175 * G.fy);
        addChild(sp, 12);

        //set up the buttons in the board. main and next
        CCMenuItemImage btnMain    = CCMenuItemImage.item("main_iphone.png", "mainclicked_iphone.png", this, "actionMain");
        // The buttons call actionMain and actionNext by name through cocos2d, so these strings
        // must match the method names.
        CCMenuItemImage btnNext    = CCMenuItemImage.item("next_iphone.png", "nextclicked_iphone.png", this, "actionNext");
        btnMain.setScaleX(G.fx);
        btnMain.setScaleY(G.fy);     
        btnNext.setScaleX(G.fx);
        btnNext.setScaleY(G.fy);     
        btnMain.setPosition(170 * G.fx, 70 * G.fy);
        btnNext.setPosition(292 * G.fx, 70 * G.fy);
        CCMenu menu = CCMenu.menu(btnMain, btnNext);
        // With the menu at the origin, the item positions above are in layer coordinates.
        menu.setPosition(0, 0);
        addChild(menu, 12);
        
        //success playing sound
        ResourceManager.sharedInstance().playSuccess();
        
        commonEndProc();
    }

    //creates a fail board to show the current result.
    public void createFailBoard() {
        if(!bEndF)
        {
	        m_spWhiteMask.setVisible(true);
	
	        CCSprite sp = CCSprite.sprite("failedbg_iphone.png");
	        sp.setScaleX(G.fx);
	        sp.setScaleY(G.fy);        
	        sp.setPosition(270 * G.fx, 175 * G.fy);
	        addChild(sp, 12);
	
	        //set up the buttons in the board. main and retry
	        CCMenuItemImage btnMain    = CCMenuItemImage.item("main_iphone.png", "mainclicked_iphone.png", this, "actionMain");
	        // Retry re-creates the layer at the same level through actionRetry.
	        CCMenuItemImage btnRetry   = CCMenuItemImage.item("retry_iphone.png", "retryclicked_iphone.png", this, "actionRetry");
	        btnMain.setScaleX(G.fx);
	        btnMain.setScaleY(G.fy);     
	        btnRetry.setScaleX(G.fx);
	        btnRetry.setScaleY(G.fy);     
	        btnMain.setPosition(170 * G.fx, 70 * G.fy);
	        btnRetry.setPosition(292 * G.fx, 70 * G.fy);
	        CCMenu menu = CCMenu.menu(btnMain, btnRetry);
	        menu.setPosition(0, 0);
	        addChild(menu, 12);

	        //failed playing sound
	        ResourceManager.sharedInstance().playGameOver();
	        
	        commonEndProc();
	        bEndF = true;
        }
    }

    //creates the ring to be used for hit the eggs.
    public void createRing() {
        // Ring1 is anchored at its right-middle point and ring2 at its left-middle point. With
        // both at the same position, the two halves meet at that point. Ring2 sits at z 2, above
        // the handle (z 1), and ring1 at z 0, below it. Levels outside 1 to 15 keep the sprite's
        // default position.
        m_spRing1 = CCSprite.sprite("ring1_iphone.png");
        m_spRing1.setScaleX(G.fx);
        m_spRing1.setScaleY(G.fy);        
        m_spRing1.setAnchorPoint(1.0f, 0.5f);
        addChild(m_spRing1);
        
        //get the right position by the loaded level.
		switch (G.g_nCurLevelNum) {
			case 1 :
				m_spRing1.setPosition(150*G.fx, 200*G.fy);
			break;
			case 2:
				m_spRing1.setPosition(80*G.fx, 200*G.fy);
			break;
			case 3:
			   	m_spRing1.setPosition(120*G.fx, 130*G.fy);
			break;
			case 4:
			   	m_spRing1.setPosition(110*G.fx, 130*G.fy);
			break;
			case 5:
			   	m_spRing1.setPosition(150*G.fx, 192*G.fy);
			break;
			case 6:
			   	m_spRing1.setPosition(110*G.fx, 205*G.fy);
			break;
			case 7:
			   	m_spRing1.setPosition(65*G.fx, 217*G.fy);
			break;
			case 8: 
	            m_spRing1.setPosition(125*G.fx, 172*G.fy);
	        break;
	    	case 9:
	    		m_spRing1.setPosition(120*G.fx, 140*G.fy);
	    	break;
	    	case 10:
	    		m_spRing1.setPosition(100*G.fx, 190*G.fy);
	    	break;
	    	case 11:
	    		m_spRing1.setPosition(140*G.fx, 125*G.fy);
	    	break;
	    	case 12:
	    		m_spRing1.setPosition(180*G.fx, 213*G.fy);
	    	break;
	    	case 13:
	    		m_spRing1.setPosition(90*G.fx, 143*G.fy);
	    	break;
	    	case 14:
	    		m_spRing1.setPosition(120*G.fx, 212*G.fy);
	    	break;
	    	case 15:
	    		m_spRing1.setPosition(120*G.fx, 165*G.fy);
	    	break;
			default:
			break;
		}
         
         
         m_spRing2 = CCSprite.sprite("ring2_iphone.png");
         m_spRing2.setScaleX(G.fx);
         m_spRing2.setScaleY(G.fy);        
         m_spRing2.setPosition(m_spRing1.getPosition());
         // Drawn to the right of the shared point, as the counterpart of ring1's right-edge
         // anchor.
         m_spRing2.setAnchorPoint(0, 0.5f);
         addChild(m_spRing2, 2);    
     }

    //loads the road image for current level. 
    public void createRoadLayer() 
    {
        // The level is zero-padded to two digits. Level 7 loads "roadlevel_07_iphone.png".
        String str = String.format("roadlevel_%02d_iphone.png", G.g_nCurLevelNum);
        m_spRoad = CCSprite.sprite(str);
        m_spRoad.setScaleX(G.fx);
        m_spRoad.setScaleY(G.fy);        
        // Placed like the background, with its left edge at x 0. isContact reads this moving
        // position to place its rectangles.
        m_spRoad.setPosition(m_spRoad.getContentSize().width / 2 * G.fx, G.m_rHeight / 2);
        
		
        addChild(m_spRoad);

    }    

    //creates the eggs for the current level. 
    public void createEggs_Bird() {
 
        // Each egg gets a scaled position and a second argument that grows by 100 per egg: 500,
        // 600, 700 and so on.
        int nEggNum = getEggNum(G.g_nCurLevelNum);
        CGPoint[] posInfo = new CGPoint[nEggNum];
        getEggPosData(G.g_nCurLevelNum, posInfo);
        eggArray            = new ArrayList<EggObject>();

        for(int i=0; i< nEggNum; i++){
        	EggObject egg        = new EggObject(CGPoint.ccp(posInfo[i].x * G.fx, posInfo[i].y * G.fy), i * 100 + 500);        
        	eggArray.add(egg);
        } 

        m_spBird = CCSprite.sprite("bird0_iphone.png");
        m_spBird.setScaleX(G.fx);
        m_spBird.setScaleY(G.fy);            
        addChild(m_spBird, 3);


        spBasket = CCSprite.sprite("basket_iphone.png");
        spBasket.setScaleX(G.fx);
        spBasket.setScaleY(G.fy);        
        addChild(spBasket, 3);
        
    	// On every level the basket sits 20 units below the bird at the same x. Levels 1 and 2
    	// place them at x 938 and 814, and all other levels at x 1575. roadProcess scrolls both
    	// with the road.
    	switch (G.g_nCurLevelNum) {
        case 1:
            //set the proper bird position per current level
            m_spBird.setPosition(938 * G.fx, 136 * G.fy);
            spBasket.setPosition(938 * G.fx, 116 * G.fy);
            
            break;

        case 2:
            m_spBird.setPosition(814 * G.fx, 113 * G.fy);
            spBasket.setPosition(814 * G.fx, 93 * G.fy);
            
            break;
    
        case 3:
            m_spBird.setPosition(1575 * G.fx, 190 * G.fy);
            spBasket.setPosition(1575 * G.fx, 170 * G.fy);
            
            break;
        
        case 4:
            m_spBird.setPosition(1575 * G.fx, 213 * G.fy);
            spBasket.setPosition(1575 * G.fx, 193 * G.fy);
            
            break;
        
        case 5:
            m_spBird.setPosition(1575 * G.fx, 190 * G.fy);
            spBasket.setPosition(1575 * G.fx, 170*G.fy);
            
            break;

        case 6:
            m_spBird.setPosition(1575 * G.fx, 205 * G.fy);
            spBasket.setPosition(1575 * G.fx, 185 * G.fy);
            
            break;

        case 7:
            m_spBird.setPosition(1575 * G.fx, 236 * G.fy);
            spBasket.setPosition(1575 * G.fx, 216 * G.fy);
            
            break;

        case 8:
            m_spBird.setPosition(1575 * G.fx, 212 * G.fy);
            spBasket.setPosition(1575 * G.fx, 192 * G.fy);
            
            break;
        
        case 9:
            m_spBird.setPosition(1575 * G.fx, 180 * G.fy);
            spBasket.setPosition(1575 * G.fx, 160 * G.fy);
            
            break;

        case 10:
            m_spBird.setPosition(1575 * G.fx, 190* G.fy);
            spBasket.setPosition(1575 * G.fx, 170 * G.fy);
            
            break;

        case 11:
            m_spBird.setPosition(1575 * G.fx, 143 * G.fy);
            spBasket.setPosition(1575 * G.fx, 123 * G.fy);
            
            break;

        case 12:
            m_spBird.setPosition(1575 * G.fx, 145 * G.fy);
            spBasket.setPosition(1575 * G.fx, 125 * G.fy);
            
            break;

        case 13:
            m_spBird.setPosition(1575 * G.fx, 227 * G.fy);
            spBasket.setPosition(1575 * G.fx, 207 * G.fy);
            
            break;

        case 14:
            m_spBird.setPosition(1575 * G.fx, 221 * G.fy);
            spBasket.setPosition(1575 * G.fx, 201 * G.fy);
            
            break;

        case 15:
            m_spBird.setPosition(1575 * G.fx, 205 * G.fy);
            spBasket.setPosition(1575 * G.fx, 185 * G.fy);
            
            break;

        default:
            break;
    }    
	
    } 

    //creates the buttons for controlling its speed.
    public void createSpeedButton() {
        m_spSpeedSlide = CCSprite.sprite("speedslide_iphone.png");
        m_spSpeedSlide.setScaleX(G.fx);
        m_spSpeedSlide.setScaleY(G.fy);            
        m_spSpeedSlide.setPosition(SPEED_SLIDE_X, SPEED_SLIDE_Y);
        addChild(m_spSpeedSlide, 5);

        m_spSpeedBtn = CCSprite.sprite("speedpoint_iphone.png");
        m_spSpeedBtn.setScaleX(G.fx);
        m_spSpeedBtn.setScaleY(G.fy);            
        // Knob and slide share a centre and z 5. The knob is added later, so it draws on top.
        m_spSpeedBtn.setPosition(SPEED_SLIDE_X, SPEED_SLIDE_Y);
        addChild(m_spSpeedBtn, 5);
    }

    //creates the buttons for controlling its rotation.
    public void createRotateButton() {
        spRotF    = CCSprite.sprite("frotbtn_iphone.png");
        spRotF.setScaleX(G.fx);
        spRotF.setScaleY(G.fy);        
        // The upper button turns the ring by -10 degrees through actionRotF, and the lower one (y
        // 110) turns it by +10 through actionRotR.
        spRotF.setPosition(440 * G.fx, 210 * G.fy);
        addChild(spRotF, 3);

        spRotB = CCSprite.sprite("brotbtn_iphone.png");
        spRotB.setScaleX(G.fx);
        spRotB.setScaleY(G.fy);        
        spRotB.setPosition(440 * G.fx, 110 * G.fy);
        addChild(spRotB, 3);

        // Read after positioning and scaling, and kept fixed for the rest of the level.
        recRotF     = spRotF.getBoundingBox();
        recRotB     = spRotB.getBoundingBox();
        
    }

    //creates the buttons for controlling its position.
    public void createMoveButton() {
        m_spHandle = CCSprite.sprite(ResourceManager.sharedInstance().handleCGImage[0]);
        m_spHandle.setScaleX(G.fx);
        m_spHandle.setScaleY(G.fy);        
        // The handle starts at half the ring's x at the same y. For level 1 the ring is at 150 *
        // G.fx, so the handle starts at 75 * G.fx. The first drag then moves the ring to 80 * G.fx
        // right of the handle.
        m_spHandle.setPosition(m_spRing1.getPosition().x / 2, m_spRing1.getPosition().y);
        addChild(m_spHandle, 1);
        
    }    

    //creates the touch here sprite for user touch point direction.
    public void createTouchHere() {
        // The null check keeps a second call from replacing an existing hint.
        if (m_spTouchsprite == null)
            m_spTouchsprite = new TouchHereSprite(m_spHandle.getPosition());
    }

    //creates the menu for game control. such as side menu.
    public void createMenu()
    {
        CCMenuItemImage btnMenu    = CCMenuItemImage.item("backhome_iphone.png", "backhomeclicked_iphone.png", this, "actionMain");
        
        // Toggle index 0 is the sound-on image and 1 is the sound-off image. The toggle calls
        // actionMusic by name.
        CCMenuItemToggle btnMusic    = CCMenuItemToggle.item(this, "actionMusic", CCMenuItemImage.item("soundbtn_play_iphone.png", "soundbtn_play_iphone.png"), CCMenuItemImage.item("soundoffbtn_play_iphone.png", "soundoffbtn_play_iphone.png"));
        
        btnMenu.setScaleX(G.fx);
        btnMenu.setScaleY(G.fy);     
        btnMusic.setScaleX(G.fx);
        btnMusic.setScaleY(G.fy);    
        
        // Index 0 when music is on and 1 when off, so the toggle opens matching the current
        // setting.
        int nMusic = G.g_fMusic ? 0 : 1;
        btnMusic.setSelectedIndex(nMusic);
        
        
        btnMenu.setPosition(450 * G.fx, 294 * G.fy);
        btnMusic.setPosition(400 * G.fx, 294 * G.fy);
        CCMenu menu     = CCMenu.menu(btnMenu, btnMusic);
        menu.setPosition(CGPoint.zero());
        addChild(menu);
    }
    
    char[] g_MaskData = null;                    //the buffer for image data
    
    //allocates the mask buffer sized to the road image.
    public void loadRoadData() {
       // The buffer is sized to the road's scaled area, one char per unit. A 1000 by 320 road with
       // both factors at 1 would give 320000 chars.
       float w = m_spRoad.getContentSize().width * G.fx;
       float h = m_spRoad.getContentSize().height * G.fy;
        
       g_MaskData = new char[(int)(w * h)];
       
    }

    /**
     * Returns true at the first road rectangle of this level that contains pt. The rectangles are
     * read from the current road position on each call, so they scroll with the road.
     */
    public boolean isContact(CGPoint pt)
    {
		boolean    bContact    = false;
		// G.g_nCurLevelNum must be 1 to 15, both for the G.nLoader index and for one of the
		// per-level arrays below to be picked.
		CGRect[] recLoaders     = null;
		
		int            nLoader            = G.nLoader[G.g_nCurLevelNum - 1];		
		
		if(G.g_nCurLevelNum == 1) recLoaders = G.recLoader1;
		if(G.g_nCurLevelNum == 2) recLoaders = G.recLoader2;
		if(G.g_nCurLevelNum == 3) recLoaders = G.recLoader3;
		if(G.g_nCurLevelNum == 4) recLoaders = G.recLoader4;
		if(G.g_nCurLevelNum == 5) recLoaders = G.recLoader5;
		if(G.g_nCurLevelNum == 6) recLoaders = G.recLoader6;
		if(G.g_nCurLevelNum == 7) recLoaders = G.recLoader7;
		if(G.g_nCurLevelNum == 8) recLoaders = G.recLoader8;
		if(G.g_nCurLevelNum == 9) recLoaders = G.recLoader9;
		if(G.g_nCurLevelNum == 10) recLoaders = G.recLoader10;
		if(G.g_nCurLevelNum == 11) recLoaders = G.recLoader11;
		if(G.g_nCurLevelNum == 12) recLoaders = G.recLoader12;
		if(G.g_nCurLevelNum == 13) recLoaders = G.recLoader13;
		if(G.g_nCurLevelNum == 14) recLoaders = G.recLoader14;
		if(G.g_nCurLevelNum == 15) recLoaders = G.recLoader15;

		// recLoaders must hold at least nLoader entries for this level.
		for(int i=0; i< nLoader; i++)
		{
			// Each rectangle is given from the road image's top-left corner with y pointing down,
			// in units before scaling. It is moved into layer space around the road's centre.
			// Example with both factors at 1, a road 2000 by 320 centred at (1000, 160), and a
			// rect at origin (300, 50) with size (40, 100): left = 1000 - (1000 - 300) = 300, and
			// bottom = 160 + (160 - 50 - 100) = 170. The result covers y 170 to 270.
			CGRect rect = CGRect.make(m_spRoad.getPosition().x - (m_spRoad.getContentSize().width / 2 - recLoaders[i].origin.x) * G.fx, m_spRoad.getPosition().y + (m_spRoad.getContentSize().height / 2 - recLoaders[i].origin.y - recLoaders[i].size.height) * G.fy, recLoaders[i].size.width * G.fx, recLoaders[i].size.height * G.fy);        
			if (CGRect.containsPoint(rect,pt)) {
		       bContact = true;
		       break;
			}
		}
        
        return bContact ;
    }

    public void updateScore(int curScore){
    }

    public void displayScore(){
    }

    //adds the current speed to the score on every game step.
    public void scoreProc() {
        // At one tick every 0.02 s, a speed of 2 adds 100 points per second of play.
        m_rCurScore += m_rBGSpeed;
        updateScore((int)m_rCurScore);
    }

    //moves the handle to the given point and the rings along with it.
    public void moveRingProcess(CGPoint pos) {
        // Both rings are placed 80 * G.fx to the right of the handle at the handle's height, so
        // the pieces move as one unit.
        float v_x = 80 * G.fx;

        m_spHandle.setPosition(pos);
        m_spRing1.setPosition(m_spHandle.getPosition().x + v_x, m_spHandle.getPosition().y);
        m_spRing2.setPosition(m_spHandle.getPosition().x + v_x, m_spHandle.getPosition().y);

    }

    //function for rotating the ring to the specified direction.
    public void rotateRingProcess() {

        // cocos2d treats positive degrees as clockwise, so actionRotR turns the ring clockwise and
        // actionRotF counterclockwise.
        m_spRing1.setRotation(m_rCurDegree);
        m_spRing2.setRotation(m_rCurDegree);
    }

    //function for moving the road image to show the whole road.
    public void roadProcess() {
        // Background and road both move left by speed times G.fx each tick.
        m_spBG.setPosition(m_spBG.getPosition().x - m_rBGSpeed * G.fx, m_spBG.getPosition().y);
        m_spRoad.setPosition(m_spRoad.getPosition().x - m_rBGSpeed * G.fx, m_spRoad.getPosition().y);

        // The background stops once its right edge reaches the screen's right edge, so it never
        // exposes empty space. The road has no such stop and keeps scrolling.
        if (m_spBG.getPosition().x < -m_spBG.getContentSize().width / 2 * G.fx + G.m_rWidth)
            m_spBG.setPosition(-m_spBG.getContentSize().width / 2 * G.fx + G.m_rWidth, m_spBG.getPosition().y);
        
        // Bird and basket move by the same step as the road, so they stay fixed against the road
        // image.
        m_spBird.setPosition(m_spBird.getPosition().x - m_rBGSpeed * G.fx, m_spBird.getPosition().y);
        spBasket.setPosition(spBasket.getPosition().x - m_rBGSpeed * G.fx, spBasket.getPosition().y);
    }

    //function for ending this level for the end board.
    public void endProc() {
        // Clearing G.g_fGameStart stops gamedone's play branch, so no further contact, egg or
        // success checks run after either ending.
        m_spRing1.setVisible(false);
        m_spRing2.setVisible(false);
        m_spHandle.setVisible(false);
        
        G.g_fGameStart    = false;
    }

    //this function checks whether the ring is touched or not for the current road.
    public void failProc() {
        if(!m_fGameOver)
        {
	    	// The two test points lie rR along the ring's rotated vertical axis. At 0 degrees they
	    	// are (x, y + rR) and (x, y - rR). At 90 degrees they are (x + rR, y) and (x - rR, y),
	    	// matching the clockwise turn applied to the sprites.
	    	float rR = 29.5f * G.fy;
	        CGPoint upPt = CGPoint.ccp(m_spRing1.getPosition().x + (float) (rR * Math.sin(m_rCurDegree * Math.PI / 180)), m_spRing1.getPosition().y + (float) (rR * Math.cos(m_rCurDegree * Math.PI/ 180)));    
	        CGPoint downPt = CGPoint.ccp(m_spRing1.getPosition().x - (float) (rR * Math.sin(m_rCurDegree * Math.PI / 180)), m_spRing1.getPosition().y - (float) (rR * Math.cos(m_rCurDegree * Math.PI / 180)));
	        // A hit only starts the explosion and stops play. m_fGameOver is set later, when the
	        // explosion finishes in gamedone.
	        if (isContact(upPt) || isContact(downPt)) {
	        	ResourceManager.sharedInstance().playExplode();        
	            fireEffect(m_spRing1.getPosition());
	            endProc();
	        }
        }
    }

    public void getEggProc(){
		// Each egg moves once per tick. An egg within 10 * G.fx of ring1's anchor point is scored
		// and removed.
		for(int i=0; i < eggArray.size(); i++) {
        	EggObject egg        = eggArray.get(i);
        	if(egg!=null){
	        	egg.move();    
	            if(CGPoint.ccpDistance(egg.sp.getPosition(), m_spRing1.getPosition()) < 10*G.fx){
                    m_rCurScore             += egg.m_nCurScore;
                    eggArray.remove(egg);
                    egg.removeEgg();
                    // Stepping i back keeps the next egg from being skipped after a removal. With
                    // [a, b, c], removing b at i = 1 makes i 0, and the loop's increment then
                    // checks c at index 1.
                    i--;
                }    	
            }
        }
    }

        
    //this function checks whether the ring has reached the bird.
    public void successProc() {
        float w        = m_spRing1.getContentSize().width * G.fx;
        float h        = m_spRing1.getContentSize().height * G.fy;

        // The box spans one ring width to the left of ring1's anchor and is centred on it
        // vertically, which is the area ring1 covers.
        CGRect rcRing            = CGRect.make(m_spRing1.getPosition().x - w , m_spRing1.getPosition().y - h/2, w, h);
        CGPoint realBirdPos        = convertToWorldSpace(m_spBird.getPosition().x, m_spBird.getPosition().y);

        if(CGRect.containsPoint(rcRing, realBirdPos) && G.g_fGameStart){            
        	// =================== Success
        	//success music
        	ResourceManager.sharedInstance().playBird();
            endProc();
            
            // The bird flies 70 units right and 100 up over 2 s, and only then is the success
            // board built.
            m_spBird.runAction(CCSequence.actions(
                    CCMoveBy.action(2.0f, CGPoint.ccp(70*G.fx, 100*G.fy)),
                    CCCallFunc.action(this, "createSuccessBoard")));

            schedule("birdAni", 0.1f);
        }
        
    }

    /**
     * Example: if G.BIRD_ANI_NUM were 4, the frames would run 1, 2, 3, 1, 2, 3 and so on.
     */
    public void birdAni(float dt){
        // Frames run from 1 to BIRD_ANI_NUM - 1, and frame 0 is never used here. handleAni below
        // uses 0 up to HANDLE_ANI_NUM - 1.
        if (m_nCurBirdAniNum >= G.BIRD_ANI_NUM)
            m_nCurBirdAniNum = 1;

        setTextureToSprite(m_spBird, ResourceManager.sharedInstance().birdCGImage[m_nCurBirdAniNum]);

        m_nCurBirdAniNum++;
    }

    public void handleAni(float dt){
        // Wraps to 0, so the frames cycle from 0 to G.HANDLE_ANI_NUM - 1. It runs from
        // construction on, whether or not play has started.
        if (m_nCurAniNum >= G.HANDLE_ANI_NUM)
            m_nCurAniNum = 0;

        setTextureToSprite(m_spHandle, ResourceManager.sharedInstance().handleCGImage[m_nCurAniNum]);

        m_nCurAniNum++;
    }
    
    public void gamedone(float dt)
    {
       
		//control ring just displays in the top of the handle ring
		float w        = m_spHandle.getContentSize().width * G.fx;
		float h        = m_spHandle.getContentSize().height * G.fy;
		
		// The control area is a 3w by 3h square centred on the handle. A 40 by 40 handle at (100,
		// 150) with both factors at 1 gives x 40 to 160 and y 90 to 210.
		float oriX = m_spHandle.getPosition().x - w * 1.5f;
    	float oriY = m_spHandle.getPosition().y - h * 1.5f;
    	
		m_rcControlRing = CGRect.make(oriX,oriY,w*3.0f,h*3.0f);
		
		for(int i=0; i < mExplosion.size();i++)
	    {
	    	Explosion m_Exp = mExplosion.get(i);
	    	if(m_Exp!=null)
	    	{
	    		m_Exp.move(ptExplosion);
	    		if(!m_Exp.isAble())
				{
					m_Exp.removeCache();
					mExplosion.remove(m_Exp);
					m_fGameOver                 = true;
				}
			}
	    }
	    
	    // Timing of the fail board: the tick that sees nEndTime at 20 increments it to 21 and
	    // builds the board. Every later tick stops here, so the board appears about 21 ticks,
	    // roughly 0.42 s, after the explosion ends.
	    if(m_fGameOver && nEndTime > 20) return;
	    // Keeps the hint on the handle even before the first touch.
	    if (m_spTouchsprite != null) m_spTouchsprite.move(m_spHandle.getPosition());
	    
	    // Order matters here. The score and road advance first, then the ring turns, and
	    // ptExplosion takes the ring position for next tick's explosion. Contact is checked before
	    // eggs and the goal, so a crash on the same tick as the bird still ends in the explosion
	    // path.
	    if (G.g_fGameStart) {				// Gameing Mode
	            scoreProc();
	
	            // The label updates only while play runs, so it freezes at the final score after
	            // either ending.
	            String strScore        = String.format("%d", (int)m_rCurScore);
	            labScore.setString(strScore);
	            roadProcess();
	             
	            rotateRingProcess();	             
	            ptExplosion = m_spRing1.getPosition();
	            failProc();    
	            getEggProc();
	           
	            successProc();
	    }    	
	    
	    if(m_fGameOver)
	    {
	    	nEndTime++;
	    	if(nEndTime > 20){
		    	createFailBoard();
		    }
	    }
    		    
    }


    //=============================================
	//===============Touch Handler =================
	//=============================================
    
    public CGRect getRectFromSprite(CCSprite sp)
    {
        // Uses the unscaled content size and assumes a centre anchor. With a factor of 1.5, a
        // 30-unit-wide knob is drawn 45 wide but hit-tested as 30 wide around its centre.
        float w        = sp.getContentSize().width;
        
        float h        = sp.getContentSize().height;

        CGPoint orgPt            = sp.getPosition();
        return CGRect.make(orgPt.x - w/2, orgPt.y - h/2, w, h);
    }

    /**
     * Moves the knob by the touch's horizontal change since the last step, while the knob is
     * within w/2 of the slide centre. The test uses the knob's position before the move, so one
     * step can carry it past the edge. The next call then snaps it back to the edge. The touch
     * must stay on the knob, and play must have started.
     */
    public void startSpeedControl(CGPoint pt) {
        if (m_fSpeedPossible) {        
            CGRect rcSpeedBtn     = getRectFromSprite(m_spSpeedBtn);
            if (CGRect.containsPoint(rcSpeedBtn,pt) && G.g_fGameStart) {
                float w        = m_spSpeedSlide.getContentSize().width * G.fx - 60 * G.fx;
                if (Math.abs(m_spSpeedBtn.getPosition().x - m_spSpeedSlide.getPosition().x) <= w/2) {
                    float rDiffX = pt.x - m_oldSpeedBtnPt.x;
                    m_spSpeedBtn.setPosition(m_spSpeedBtn.getPosition().x + rDiffX, m_spSpeedBtn.getPosition().y);
                }
                else if (m_spSpeedBtn.getPosition().x > m_spSpeedSlide.getPosition().x) {
                    m_spSpeedBtn.setPosition(m_spSpeedSlide.getPosition().x + w/2, m_spSpeedBtn.getPosition().y);
                }
                else if (m_spSpeedBtn.getPosition().x < m_spSpeedSlide.getPosition().x) {
                    m_spSpeedBtn.setPosition(m_spSpeedSlide.getPosition().x - w/2, m_spSpeedBtn.getPosition().y);
                }

                // Speed = offset / (90 * G.fx / INIT) + INIT. At the centre the speed is INIT, an
                // offset of +90 * G.fx doubles it, and -90 * G.fx brings it to zero.
                m_rBGSpeed = (m_spSpeedBtn.getPosition().x - m_spSpeedSlide.getPosition().x) / ((90*G.fx)/G.INIT_BACKGROUND_SPEED) + G.INIT_BACKGROUND_SPEED;

                // Using the knob's own position as the next reference means a clamped step does
                // not carry over into the next delta.
                m_oldSpeedBtnPt = m_spSpeedBtn.getPosition();        
                
                if (m_spTouchsprite != null) {
                    m_spTouchsprite.spArrow.setVisible(false);
                    m_spTouchsprite.spMoveHere.setVisible(false);
                }
            }
        }
        
    }

    public boolean stopSpeedControl(CGPoint pt) {
        
        return false;
    }

    public void startRotateControl(CGPoint pt) {
        
    }

    public void stopRotateControl(CGPoint pt){
        
    }

    public void startMoveControl(CGPoint pt){
        
    }

    public boolean stopMoveControl(CGPoint pt){
        
        return false;
    }

    //===============================
    public boolean commonTouchBegan(CGPoint touchPoint) {
        CGRect rcSpeedBtn        = getRectFromSprite(m_spSpeedBtn);
        if (CGRect.containsPoint(rcSpeedBtn,touchPoint)) {
            m_fSpeedPossible        = true;
            // Starting the reference at the touch point makes the first drag step's delta zero.
            m_oldSpeedBtnPt     = touchPoint;

            startSpeedControl(touchPoint);
        }
        else if (CGRect.containsPoint(recRotF,touchPoint)) {
            actionRotF();
        }
        else if (CGRect.containsPoint(recRotB,touchPoint)) {
            actionRotR();
        }
        else if (CGRect.containsPoint(m_rcControlRing, touchPoint)) {        
            m_ptCur = touchPoint;
            m_ptOld = touchPoint;

            m_fMovePossible = true;

            G.g_fGameStart        = true;
            displayScore();
            
            if (m_spTouchsprite != null) {
                m_spTouchsprite.spArrow.setVisible(false);
                m_spTouchsprite.spMoveHere.setVisible(false);
            }
        }
        else 
           return false;
     
       return true;
    }

    public boolean commonTouchMove(CGPoint touchPoint) {
        // Speed control is tried on every move. The ring moves only while the finger stays inside
        // the control square, which is rebuilt around the handle each tick. This path does not
        // check G.g_fGameStart.
        startSpeedControl(touchPoint);
        
        if (CGRect.containsPoint(m_rcControlRing,touchPoint)) {
            m_ptOld = m_ptCur;
            m_ptCur = touchPoint;

            moveRingProcess(touchPoint);
        }
        else 
            return false;
      
       return true;

    }

    public boolean commonTouchEnd(CGPoint touchPoint) {
        
        // Returns true only for an end inside the control area, which stops the move, or on the
        // knob, which stops the speed drag. Both checks are made against positions at the time of
        // the end.
        CGRect rcSpeedBtn        = getRectFromSprite(m_spSpeedBtn);
        // Ends on a rotate button are ignored because those were handled when the touch began.
        // An end on the knob closes the speed drag.
        if (CGRect.containsPoint(recRotF, touchPoint) || CGRect.containsPoint(recRotB, touchPoint)) 
        {
            return false;
        }    // Do Handle at TouchBegan.
        else if (CGRect.containsPoint(m_rcControlRing,touchPoint)) {
            m_fMovePossible        = false;
        }
        else if(CGRect.containsPoint(rcSpeedBtn, touchPoint)){
            m_fSpeedPossible    = false;
        }
        else
            return false;
        
       return true;
    }

    @Override
	public boolean ccTouchesBegan(MotionEvent event) {
		for (int i = 0; i < event.getPointerCount(); i ++) {
			// Android reports points with the origin at the top-left. convertToGL turns them into
			// the bottom-left origin used by every rectangle in this layer.
			CGPoint touchPoint = CGPoint.make(event.getX(i), event.getY(i));
			touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
    		// Handling stops at the first pointer that misses every control, and the event is
    		// reported as unhandled. Later pointers are then skipped.
    		if (!commonTouchBegan(touchPoint))
    			return false; 
		}
		return true;
	}
	
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		for (int i = 0; i < event.getPointerCount(); i ++) {
			CGPoint touchPoint = CGPoint.make(event.getX(i), event.getY(i));
			touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
    		if (!commonTouchMove(touchPoint))
    			return false; 
		}
		return true;
	}
	
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		// The event's pointer count includes every finger on screen, so each current pointer
		// position goes through commonTouchEnd.
		for (int i = 0; i < event.getPointerCount(); i ++) {
			CGPoint touchPoint = CGPoint.make(event.getX(i), event.getY(i));
			touchPoint = CCDirector.sharedDirector().convertToGL(touchPoint);
    		if (!commonTouchEnd(touchPoint))
    			return false; 
		}
		return true;

	}
	    
	//=====================================
	//=======Message Handler===============
	//=====================================
    public void actionMusic() {
    	ResourceManager.sharedInstance().playClick();
    	
		// Flips the setting, then playPlay either restarts the game track or stops all music.
		G.g_fMusic = ! G.g_fMusic;
		playPlay();
		
    }

    public void actionMain() {
    	ResourceManager.sharedInstance().playClick();
        CCScene scene = CCScene.node();
        scene.addChild(new MenuScene());
        // Two-second fade through black to a new MenuScene.
        CCTransitionScene ts = CCFadeTransition.transition(2, scene, ccColor3B.ccBLACK);
        CCDirector.sharedDirector().replaceScene(ts);
   
    }

    public void actionNext() {
    	ResourceManager.sharedInstance().playClick();
        // The level must be set before the new PlayScene is built, because its constructor reads
        // G.g_nCurLevelNum. After G.MAX_LEVEL_NUM it wraps back to level 1.
        G.g_nCurLevelNum++;
        if (G.g_nCurLevelNum > G.MAX_LEVEL_NUM){
            G.g_nCurLevelNum = 1;
        }
        
        removeAllChildren(true);
        
        CCScene scene = CCScene.node();
        scene.addChild(new PlayScene());
        CCTransitionScene ts = CCFadeTransition.transition(2, scene, ccColor3B.ccBLACK);
        CCDirector.sharedDirector().replaceScene(ts);
    
    }

    public void actionRetry() {
    	ResourceManager.sharedInstance().playClick();
    
        // G.g_nCurLevelNum is left unchanged, so the new layer rebuilds the same level from
        // scratch.
        removeAllChildren(true);
        CCScene scene = CCScene.node();

        scene.addChild(new PlayScene());
        CCTransitionScene ts = CCFadeTransition.transition(2, scene, ccColor3B.ccBLACK);
        CCDirector.sharedDirector().replaceScene(ts);
    
    }    

    public void actionSubmit() {
    	ResourceManager.sharedInstance().playClick();    
    } 

    public void actionRotF() {
        // Rotation steps are ignored until play starts, and again after endProc clears the flag.
        if (G.g_fGameStart) {
            m_rCurDegree -= 10;
        }
    }
    
    public void actionRotR() {
        if (G.g_fGameStart) {
            m_rCurDegree += 10;
        }        
    }    
    
    @Override
	public void onEnterTransitionDidFinish() {
		// Pauses the shared director, and with it every scheduled tick, unless G.g_fMenuToLvl is
		// set.
		if(!G.g_fMenuToLvl) CCDirector.sharedDirector().pause();				
	}
    
}
