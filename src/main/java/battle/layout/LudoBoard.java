/*
 * Builds and drives the screen of a four-seat Ludo game as one RelativeLayout. The constructor
 * only computes a scale factor and letterbox offsets. The first onDraw call then creates every
 * overlay, button, label and dice view, and fills the square table the piece code reads through
 * getSquareLeft, getSquareTop and getSquareAngle. Turns advance through Runnables posted on
 * delayHandler: nextPlayer picks the next occupied seat and posts TurnStartTask, which slides in
 * turnPanel, where startRolling starts the dice views. resolveMove settles each landing against
 * the shared players list. It either ends the game or acts on the pieces that share the target
 * square.
 */
package battle.layout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Handler;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import util.ChessResourcePrefix;
import util.ResourceNameBuilder;
import elnoren.studio.battleludo.BattleMainActivity;
import elnoren.studio.battleludo.BattlePrivacyPolicyActivity;
import elnoren.studio.battleludo.R;

/**
 * Every position passed to placeInBoard, placeView and addLabel is in design units of a portrait
 * space 320 wide and 480 tall. Each is multiplied by scale, and placeInBoard also adds the
 * letterbox offset.
 */
public class LudoBoard extends RelativeLayout {
	public Context context;
	public boolean sixBonusOff = false;
	
	/**
	 * Dice views shown on turnPanel. The list is rebuilt from startXs and startYs, so tokenCount
	 * must not exceed the size of those lists.
	 */
	public ArrayList<DiceView> tokens = new ArrayList<DiceView>();
	/**
	 * One segmented-control image per seat, in seat order 0–3, recoloured when the seat's type
	 * changes.
	 */
	public ArrayList<ImageView> playerSlotIcons = new ArrayList<ImageView>();
	public ArrayList<PlayerPieces> players = new ArrayList<PlayerPieces>();
	public ArrayList<Float> startXs = new ArrayList<Float>();
	public ArrayList<Float> startYs = new ArrayList<Float>();
	/**
	 * Looked up by list index in getSquareLeft, getSquareTop and getSquareAngle. Squares therefore
	 * have to be added in ascending id order starting at 0, so that index and id agree.
	 */
	public ArrayList<Position> squares = new ArrayList<Position>();
	/**
	 * Views whose animations clearPieceViews cancels before it empties pieceLayer.
	 */
	public ArrayList<ImageView> animatingViews = new ArrayList<ImageView>();
	public int playerCount;
	public boolean isGameEnded;
	public int currentPlayer;
	public int diceValue;
	public int finishedDiceCount;
	public int lastDiceValue;
	public boolean isLocked;
	public boolean isPaused;
	public float markerWidth;
	public float markerHeight;
	public float pieceWidth;
	public float pieceHeight;
	/**
	 * Pixels per design unit, with letterbox offsets in offsetX and offsetY; all three are set
	 * once in the constructor.
	 */
	public float scale;
	public float offsetX;
	public float offsetY;
	public float viewWidth;
	public float viewHeight;
	/**
	 * The ratio test in the constructor compares viewHeight/viewWidth with
	 * designWidth/designHeight, so 480 acts as the tall side and 320 as the wide side.
	 */
	public float designWidth = 480;
	public float designHeight = 320;
	public int tokenCount;
	public boolean needsLayout = true;
	public boolean isRolling;
	public boolean isInitialized = false;
	public int hintState;
	public int finishedPieceCount;
	public int movingPieceCount;
	public boolean hasMove;
	public boolean threeSixes;
	public boolean unusedFlagU2;
	/**
	 * panelSlideStart is the x offset turnPanel slides in from. panelSlideDistance is the negative
	 * x offset it slides out to. Both are set on the first draw.
	 */
	public float panelSlideStart;
	public float panelSlideDistance;
	public int animationDuration;
	public final Handler mainHandler = new Handler();
	public final Runnable idleTask = new IdleTask();
	/**
	 * Created and started once in the first-draw setup.
	 */
	public RefreshThread gameLoop;
	public RelativeLayout clickCatcher;
	public RelativeLayout pieceLayer;
	// ******************UI FRAMES*************
	public RelativeLayout boardLayer;
	public BoardLayout turnPanel;
	public PieceAnimationLayout startPanel;
	public RelativeLayout newGameDialog;
	public RelativeLayout winOverlay;
	/**
	 * Added above turnPanel and winOverlay and given a listener that does nothing, so while
	 * visible it absorbs taps meant for the views beneath it.
	 */
	public RelativeLayout touchBlocker;
	public ImageView skyBackground;
	public TextView hintText;
	public ImageView activePieceIcon;
	public ImageView diceFace;
	public Button noButton;
	public Button yesButton;
	public TextView winText;
	public ImageView winPieceIcon;
	public TextView rollHintText;
	public ImageView currentPieceIcon;
	public Button diceButtonOne;
	public Button diceButtonTwo;
	public Button diceButtonThree;
	public Button diceButtonFour;
	public Button diceButtonFive;
	public Button diceButtonSix;
	public TextView diceValueText;
	public ImageButton rollButton;
	public ImageButton rollTapArea;
	public TextView turnText;
	
	// ******Handler(s)*****
	public Handler delayHandler = new Handler();
	/**
	 * These three tasks run on delayHandler. Each checks isGameEnded or the panel state when it
	 * fires, because the game may have ended during the delay.
	 */
	public Runnable advanceTurnTask = new AdvanceTurnTask();
	public Runnable hideTurnTask = new HideTurnTask();
	public Runnable turnStartTask = new TurnStartTask();
	
/**
 * Makes every piece of every seat unclickable; TurnStartTask calls it at the start of each turn,
 * before the new player acts.
 */
public void  disablePieceTouch(){
	for (int i = 0; i < playerCount; i++) {
		PlayerPieces pp = players.get(i);
		Log.i("Debug", "*****disable Chess Piece Touch");
		for (int k = 0; k < pp.pieceCount; k++) {
			pp.pieces.get(k).setClickable(false);
		}
	}
}	
	
/**
 * Settles a landing on square id by the given player. Opponent pieces on the square are counted in
 * opp, and the player's own pieces there, the mover included once its position is id, in own.
 */
public void resolveMove(int player, int id) {
		
		// First pass: count pieces on square id. Own pieces go to own, including the mover if its
		// position is already id; every other seat's pieces go to opp.
		PlayerPieces pp =players.get(player);
		
		int opp = 0;
		int own=0;
		int finished=0;
		for (int i = 0; i < playerCount; i++) {
			
			for (int k = 0; k < players.get(i).pieces.size(); k++) {
				
				if ((players.get(i).pieces.get(k).position==id)&&(i!=player)){				    				
				          opp=opp+1;					 
									
			    }else if((players.get(i).pieces.get(k).position==id)&&(i==player)) {
				           own=own+1;	
				}
			}
		}
		
		
		// Second pass: count the mover's pieces flagged reachedGoal. Exactly four ends the game,
		// and then the landing is not settled against other pieces.
		for (int k1 = 0; k1 < players.get(player).pieces.size(); k1++) {
			if (pp.pieces.get(k1).reachedGoal){                
	              finished=finished+1;
			}
			
		}

		if (finished==4) {
			isGameEnded=true;
			winOverlay.setVisibility(View.VISIBLE);
			// The drawable name is built from the winner's colorName and a size suffix, then
			// resolved at run time. An unmatched name yields id 0 from getIdentifier.
			int v = getResources().getIdentifier(ResourceNameBuilder.build(ChessResourcePrefix.of("chess_piece_"),
					players.get(player).colorName, "_super_big"), "drawable", context.getPackageName());
			winPieceIcon.setBackgroundResource(v);
			winText.setText(players.get(player).displayName+" Won!");
	
		                	    // The overlay slides up from one view height below to its place
		                	    // over 500 ms; fillAfter keeps it at the end position.
		                	    Animation anim = new TranslateAnimation(0f , 0f , viewHeight , 0f);
		                	    anim.setDuration(500);
		                	    anim.setRepeatCount(0);
		                	    anim.setInterpolator(new DecelerateInterpolator());
		                	    anim.setFillAfter(true);
		                	    winOverlay.startAnimation(anim);	
		                	    BattleMainActivity.instance.showAllFullAds();
		}else{		
		// Opponents take precedence: if any opponent piece shares the square, each of them gets
		// moveToTarget, and the mover's own stack there is not restyled on this landing.
		if (opp>0) {
			for (int i = 0; i < playerCount; i++) {
				
				for (int k = 0; k < players.get(i).pieces.size(); k++) {
					
					if ((players.get(i).pieces.get(k).position==id)&&(i!=player)){                
				                 
				          players.get(i).pieces.get(k).moveToTarget();
							 
						}
				}
			}
		}
		else if (own>0) {
			// With no opponents present, each own piece on the square gets the stack size. For
			// example, a second piece landing gives own = 2 for both.
			for (int i = 0; i < playerCount; i++) {
				
				for (int k = 0; k < players.get(i).pieces.size(); k++) {
					
					if ((players.get(i).pieces.get(k).position==id)&&(i==player)){                
			             players.get(i).pieces.get(k).setPieceBackground(own);
					}
				}
			}
		}
		}
	}
    
	/**
	 * The isRolling guard makes taps during a roll do nothing. Both rollButton and rollTapArea
	 * call this, and both are hidden right away.
	 */
	public void startRolling() {
		if (!isRolling) {
			rollButton.setVisibility(View.INVISIBLE);
			rollHintText.setVisibility(View.INVISIBLE);
			rollTapArea.setVisibility(View.INVISIBLE);
			clearDiceText();
			isRolling = true;
			// Reset so the dice views can count completions for this roll.
			finishedDiceCount = 0;

			// Each dice view gets rollDice, then frame 1, and its frame runnable is posted after
			// its delayNormal on its own handler.
			for (int i = 0; i < tokenCount; i++) {
				DiceView t = tokens.get(i);
				t.rollDice();
				t.frame = 1;
				t.handler.postDelayed(t.frameRunnable, t.delayNormal);
			}
		}
	}

	/**
	 * Stores a square's centre in design units and its angle in degrees. Calls must follow id
	 * order, because lookups use the list index.
	 */
	public void addSquare(int id, double x, double y, int ang) {
		squares.add(new Position(id, (float) x, (float) y, ang));
	}

	/**
	 * Walks the seats after currentPlayer, wrapping to 0 and skipping seats of type 0. Setting i
	 * to playerCount ends the loop at the first occupied seat. For example, with currentPlayer 3
	 * and seat 0 empty, tries wraps to 0, skips to 1 and picks seat 1. If every seat is type 0,
	 * currentPlayer keeps its old value.
	 */
	public void nextPlayer() {
		if (!isGameEnded) {
			int tries = currentPlayer + 1;
			for (int i = 0; i < playerCount; i++) {
				if (tries >= playerCount) {
					tries = 0;
				}
				if (players.get(tries).playerType == 0) {
					tries++;
				} else {
					currentPlayer = tries;
					i = playerCount;

				}
			}
			hintState = 0;
			updateHint();

			// Clears the new player's roll history, which a three-sixes rule would read, before
			// its turn starts 500 ms later.
			PlayerPieces tp = players.get(currentPlayer);
			tp.lastRoll = -1;

			tp.prevRoll = -1;
			tp.prevPrevRoll = -1;
			delayHandler.postDelayed(turnStartTask, 500);
		}
	}

	/**
	 * Only the first dice view is given a value, which matches tokenCount being 1.
	 */
	public void setTokenTarget(int targetValue) {
		tokens.get(0).forcedValue = targetValue;
	}

	public float getSquareAngle(int id) {
		return squares.get(id).angle;
	}

	public int getDiceValue() {
		return diceValue;
	}

	/**
	 * Top edge, in design units, of a marker centred on the square. For square 0 at (28.25,
	 * 102.25), with markerHeight 18, this gives 93.25, and getSquareLeft gives 19.25.
	 */
	public float getSquareTop(int id) {
		return squares.get(id).originY - markerHeight / 2f;
	}

	public float getSquareLeft(int id) {
		return squares.get(id).originX - markerWidth / 2f;
	}

	/**
	 * Builds the whole user interface on the first draw only; isInitialized prevents later draws
	 * from rebuilding it. The setup needs viewWidth, viewHeight and scale, which the constructor
	 * has already set. Views added directly to this layout stack in call order: background, board,
	 * turn panel, win overlay, touch blocker, start panel, new-game dialog, then the dice buttons
	 * on top.
	 */
	@Override
	public void onDraw(Canvas canvas) {

		if (!isInitialized){
			isInitialized = true;
			needsLayout = true;
			// isGameEnded stays true until a game starts, so the turn tasks do nothing while the
			// start panel is shown.
			isGameEnded = true;
			// turnPanel enters from one view width to the right and leaves 400 design units to the
			// left, with each slide taking 300 ms.
			panelSlideStart = viewWidth;
			panelSlideDistance = 0 - (400 * scale);
			animationDuration = 300;

			gameLoop = new RefreshThread(this);
			// A newly constructed thread is never alive, so this always starts it.
			if (!gameLoop.isAlive()) {
				gameLoop.start();
			}

			skyBackground = new ImageView(context);
			RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) viewWidth,(int) viewHeight);
			skyBackground.setLayoutParams(layoutParams);
			skyBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
			skyBackground.setBackgroundColor(Color.WHITE);
			addView(skyBackground);

			boardLayer = new RelativeLayout(context);
			layoutParams = new RelativeLayout.LayoutParams((int) viewWidth*2, (int) viewHeight*2);
			layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
			boardLayer.setLayoutParams(layoutParams);
			addView(boardLayer);

			
			turnPanel = new BoardLayout(context, this);
			// Width and height are written as differences of design edge coordinates, for example
			// 460 − 206 = 254 wide and 337 − 105 = 232 tall.
			placeInBoard(turnPanel, 33f,105f, 460f - 206f, 337f - 105f);
		   
			turnPanel.setBackgroundResource(R.drawable.black_overlay);
			addView(turnPanel);
			
			winOverlay = new RelativeLayout(context);
			placeInBoard(winOverlay, 33f,105f,  460f - 206f, 337f - 105f);
			winOverlay.setBackgroundResource(R.drawable.black_overlay);
			addView(winOverlay);
			winOverlay.setVisibility(View.INVISIBLE);
	
					touchBlocker = new RelativeLayout(context);
					layoutParams = new RelativeLayout.LayoutParams((int) viewWidth*2, (int) viewHeight*2);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					touchBlocker.setLayoutParams(layoutParams);
					addView(touchBlocker);
					touchBlocker.setOnClickListener(new NoopClickListener());
	
			startPanel = new PieceAnimationLayout(context, this);
			placeView(startPanel, 0f, 0f, viewWidth, viewHeight);
			startPanel.setBackgroundResource(R.drawable.black_overlay);
			// Replaces the overlay drawable just set with 80% black.
			setShadeLevel(startPanel, 80);
			addView(startPanel);
			startPanel.setOnClickListener(new EmptyClickListener());
	
					newGameDialog = new RelativeLayout(context);
					layoutParams = new RelativeLayout.LayoutParams((int) viewWidth*2, (int) viewHeight*2);
					layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
					newGameDialog.setLayoutParams(layoutParams);
					setShadeLevel(newGameDialog, 80);
					addView(newGameDialog);
					newGameDialog.setOnClickListener(new BlankClickListener());
					newGameDialog.setVisibility(View.INVISIBLE);
					
					
	
			ImageView gameBoard = new ImageView(context);
			placeInBoard(gameBoard, 0f, 60f, 320f, 320f);
			gameBoard.setBackgroundResource(R.drawable.chess_board);
			boardLayer.addView(gameBoard);
	
			final ImageButton newGameBtn = new ImageButton(context);
					// Positioned by hand at 7 units from the left and 40 units above the bottom of
					// the view. Only offsetX is added, so the button stays pinned to the bottom
					// edge.
					layoutParams = new RelativeLayout.LayoutParams((int) (77f *scale), (int) (32f *scale));
					layoutParams.leftMargin = ((int) (7 * scale + offsetX));
					layoutParams.topMargin = ((int)(viewHeight - (40 * scale)));
					newGameBtn.setLayoutParams(layoutParams);
					newGameBtn.setBackgroundResource(R.drawable.graphic_snake_new_btn);
					boardLayer.addView(newGameBtn);
					newGameBtn.setOnClickListener(new BoardTapListener());
	
			ImageView winBackdrop = new ImageView(context);
			placeInBoard(winBackdrop, 124f,  412f,  196f-124f, 448f-412f);
			winBackdrop.setBackgroundColor(Color.BLACK);
			boardLayer.addView(winBackdrop);
	
			activePieceIcon = new ImageView(context);
			placeInBoard(activePieceIcon, 124f, 412f, 160f-124f, 448f-412f);
			activePieceIcon.setBackgroundResource(R.drawable.chess_piece_blue_big);
			boardLayer.addView(activePieceIcon);
	
			diceFace = new ImageView(context);
			placeInBoard(diceFace, 160f,  412f, 196f-160f,  448f-412f);
			diceFace.setBackgroundResource(R.drawable.dice_1);
			boardLayer.addView(diceFace);
	
			hintText =  new TextView(context); 
					placeInBoard(hintText, 6f, 383f, 314f-6f, 413f-383f);
					hintText.setGravity(Gravity.CENTER);
					hintText.setTextColor(Color.BLACK);
					hintText.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 14 * scale);
					hintText.setTypeface(null, Typeface.NORMAL);
					hintText.setSingleLine(true);
					hintText.setText("tap on a chess piece to start a new flight");
					boardLayer.addView(hintText);
	
			currentPieceIcon = new ImageView(context);
			placeView(currentPieceIcon, 12f, 14f,  48f-12f, 50f-14f);
			currentPieceIcon.setBackgroundResource(R.drawable.chess_piece_blue);
			turnPanel.addView(currentPieceIcon);
	
			rollButton = new ImageButton(context);
			placeView(rollButton, 174f, 152f, 249f-174f,  227f-152f);
			rollButton.setBackgroundResource(R.drawable.roll_btn);
			turnPanel.addView(rollButton);
			rollButton.setOnClickListener(new RollClickListener());
	
			turnText = new TextView(context);  		
					addLabel(turnText, turnPanel, 55f, 20f, 251f-55f, 48f-20f, "Computer's Turn", 
													17, Color.WHITE, Typeface.NORMAL, 
													0, scale, false);
	
			rollHintText = new TextView(context);
					addLabel(rollHintText, turnPanel, 21f, 172f, 160f-21f,  208f-172f, "Roll the Dice Now", 
													16, Color.WHITE, Typeface.NORMAL, 
													1, scale, false);
	
			diceValueText = new TextView(context); 
					addLabel(diceValueText, turnPanel, 188f, 164f, 243f-188f, 214f-164f, "5", 
													44, Color.WHITE, Typeface.BOLD, 
													1, scale, false);
	
			rollTapArea = new ImageButton(context);
					placeView(rollTapArea, 81f, 51f, 179f-81f, 149f - 51f);
					rollTapArea.setBackgroundResource(R.drawable.transparent);
					turnPanel.addView(rollTapArea);
					rollTapArea.setOnClickListener(new View.OnClickListener() {
				
						@Override
						public void onClick(View v) {
							startRolling();
						}	
					});
	
					TextView askLabel = new TextView(context);
					placeInBoard(askLabel, 34f,  123f, 286f-34f,  162f-123f);
					askLabel.setGravity(Gravity.CENTER);
					askLabel.setTextColor(Color.WHITE);
					askLabel.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 22 * scale);
					askLabel.setTypeface(null, Typeface.BOLD);
					askLabel.setSingleLine(true);
					askLabel.setText("Start New Game?");
					newGameDialog.addView(askLabel);
	
					yesButton = new Button(context);
					yesButton.setHeight(400);
					yesButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (int)(14 * scale));
					yesButton.setText("Yes");
					placeInBoard(yesButton, 113f,  175f, 207f-113f,  212f-175f);
					newGameDialog.addView(yesButton);	
					yesButton.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							newGameDialog.setVisibility(View.INVISIBLE);

							showBoard();
							if (BattleMainActivity.prefs.getBoolean("isClickShowFull", false)){
								BattleMainActivity.instance.showAllFullAds();
								}		
						}
					});
	
					noButton = new Button(context);
					placeInBoard(noButton, 113f,  229f, 207f-113f,  266f-229f);
					noButton.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, 14 * scale);
					noButton.setText("No");
					newGameDialog.addView(noButton);
					noButton.setOnClickListener(new View.OnClickListener() {
	
						@Override
						public void onClick(View v) {						
							newGameDialog.setVisibility(View.INVISIBLE);
						}		
					});
	
					ImageView selectBlue = new ImageView(context);
					placeInBoard(selectBlue, 8f,  88f,  44f-8f,  124f-88f);
					selectBlue.setBackgroundResource(R.drawable.chess_piece_blue_big);
					startPanel.addView(selectBlue);
	
					ImageView selectGreen = new ImageView(context);
					placeInBoard(selectGreen, 8f, 154f,  44f-8f, 190f-154f);
					selectGreen.setBackgroundResource(R.drawable.chess_piece_green_big);
					startPanel.addView(selectGreen);
	
					ImageView selectRed = new ImageView(context);
					placeInBoard(selectRed, 8f, 221f,  44f-8f,  257f-221f);
					selectRed.setBackgroundResource(R.drawable.chess_piece_red_big);
					startPanel.addView(selectRed);
	
					ImageView selectYellow = new ImageView(context);
					placeInBoard(selectYellow, 8f, 288f, 44f-8f,  324f-288f);
					selectYellow.setBackgroundResource(R.drawable.chess_piece_yellow_big);
					startPanel.addView(selectYellow);
					
					for (int i=0;i<4;i++){					
					ImageView segmentBtn = new ImageView(context);
					// Slot backgrounds for seats 0–3 start at y 84, 151, 218 and 285, which is 67
					// units apart and matches the seat rows of the tap grid below.
					placeInBoard(segmentBtn, 48f, i==0?84f:i==1? 151f:i==2? 218f:i==3? 285f:0f,263f, 88f-44f);	
					segmentBtn.setBackgroundResource(R.drawable.segmented_control_player);				
					startPanel.addView(segmentBtn);
						playerSlotIcons.add(segmentBtn);
					}
					
					
					ImageButton startBtn = new ImageButton(context);
					placeInBoard(startBtn, 93f, 359f, 227f - 93f,  415f-359f);
					startBtn.setBackgroundResource(R.drawable.btn_start);
					startPanel.addView(startBtn);
					startBtn.setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							startPanel.phase=3;
							
							Animation anim = new TranslateAnimation(0f , 0f , 0f , viewHeight);
							anim.setDuration(500);
							anim.setRepeatCount(0);
							anim.setInterpolator(new DecelerateInterpolator());
							anim.setFillAfter(true);
							startPanel.startAnimation(anim);					
						}
					});
	
					ImageButton privacyBtn = new ImageButton(context);
					placeInBoard(privacyBtn, 260f, 360f, 50f, 50f);
					privacyBtn.setBackgroundResource(R.drawable.privacy);
					startPanel.addView(privacyBtn);
					privacyBtn.setOnClickListener(new View.OnClickListener() {
					
						@Override
						public void onClick(View v) {
							Activity a = BattleMainActivity.instance;
							a.startActivity(new Intent(a.getApplicationContext() , BattlePrivacyPolicyActivity.class));				
						
						}
					});
					
					
					// one tap area per player row (i / 3) and choice column (i % 3)
					for (int i = 0; i < 12; i++) {		
						// Rows start at y 87 + 67·row, and columns at x 52, 141 and 232. Each cell
						// is 75 × 35 units.
						float y = i / 3 == 0 ? (87) : i / 3 == 1 ? (154) : i / 3 == 2 ? (221) : i / 3 == 3 ? (288) : 0;
						float x = i % 3 == 0 ? (52) : i % 3 == 1 ? (141) : i % 3 == 2 ? (232)  : 0;
										
						ImageButton clickbtn = new ImageButton(context);
						placeInBoard(clickbtn, x, y, 127f-52f, 122f-87f);
						clickbtn.setBackgroundResource(R.drawable.transparent);
						startPanel.addView(clickbtn);		
						clickbtn.setTag(i);
						clickbtn.setOnClickListener(new View.OnClickListener() {
		
							@Override
							public void onClick(View v) {
								 // The tag holds the cell index 0–11, so only the branches for
								 // seats 0–3 and columns 0–2 are reached.
								 int i =Integer.parseInt(v.getTag().toString());
								 int type = 0;
								 if (i<3){
									 type=0;
								 }else if(i<6){
									 type=1;
								 }else if(i<9){
									 type=2;
								 }else if(i<12){
									 type=3;	
								 }else{
									 type=-1;
								 }
								 
								 // Column 0 gives type 1 (player icon), column 1 gives type 2
								 // (computer icon) and column 2 gives type 0 (none). For example,
								 // tag 7 is row 2, column 1, so seat 2 becomes a computer.
								 int y = i%3;
								 int gameType=0;
								 if (y==0){
									 gameType=1;
								 }else if(y==1){
									 gameType=2;
								 }else if(y==2){
									 gameType=0;
								 }else{
									 gameType=-1;
								 };
								 if (gameType==1){
									 playerSlotIcons.get(type).setBackgroundResource(R.drawable.segmented_control_player);
								 }else if(gameType==2){
									 playerSlotIcons.get(type).setBackgroundResource(R.drawable.segmented_control_computer);
								 }else if(gameType==0){
									 playerSlotIcons.get(type).setBackgroundResource(R.drawable.segmented_control_none);
								 }
								 
								 // Stores the choice on the seat; nextPlayer later skips seats of
								 // type 0.
								 players.get(type).setPlayerType(gameType);
								 
								}
						});
					}
	
					winPieceIcon = new ImageView(context);
					placeView(winPieceIcon, 97f, 86f, 157f-97f, 146f-86f);
					winPieceIcon.setBackgroundResource(R.drawable.chess_piece_blue_super_big);
					winOverlay.addView(winPieceIcon);
	
					ImageButton winNewGameBtn = new ImageButton(context);
					placeView(winNewGameBtn, 89f, 168f, 166f-89f, 200f-168f);
					winNewGameBtn.setBackgroundResource(R.drawable.graphic_snake_new_btn);
					winOverlay.addView(winNewGameBtn);
					winNewGameBtn.setOnClickListener(new View.OnClickListener() {
		
						@Override
						public void onClick(View v) {
							
							if (isGameEnded) {
								showBoard();
							} else {
								newGameDialog.setVisibility(View.VISIBLE);
							}
		
						}
					});
	
					winText = new TextView(context);
					addLabel(winText, winOverlay, 23f, 39f, 232f-23f,  67f-39f, 
												"Green(Computer) Won!", 
												18, Color.WHITE, Typeface.NORMAL, 
												1, scale, false);
					
					// Markers are 18 design units square, and each dice view is 95 × 95 units.
					// There is one dice view, placed at (79, 68) on turnPanel.
					markerWidth = 18f;
					markerHeight = 18f;
					tokenCount = 1;
					pieceWidth = 473f-378f;
					pieceHeight = 341f-246f;			
					startXs.add(Float.valueOf(79f));
					startYs.add(Float.valueOf(68f));		
					isRolling = false;			
					clearDiceText();
					
					// Removes any earlier dice views from turnPanel before the list is cleared, so
					// no stale view stays attached.
					for (int i = 0; i < tokens.size(); i++) {
						turnPanel.removeView(tokens.get(i));
					}
		
					tokens.clear();
					
					for (int i = 0; i < tokenCount; i++) {
						DiceView dc = new DiceView(context, this);
						placeView(dc, startXs.get(i), startYs.get(i), pieceWidth, pieceHeight);
						turnPanel.addView(dc);
						tokens.add(dc);
					}
					
					// Fixed at four, which matches the four slot icons and the four seat rows of
					// the tap grid.
					playerCount = 4;
					
					// clickCatcher and pieceLayer cover exactly the board image's rectangle, so
					// board coordinates line up across the three. clickCatcher goes to every
					// PlayerPieces, and pieceLayer is added above it.
					clickCatcher = new RelativeLayout(context);
					placeInBoard(clickCatcher, 0f,  60f,  320f,  320f);
					boardLayer.addView(clickCatcher);
					clickCatcher.setClickable(true);

					pieceLayer = new RelativeLayout(context);
					placeInBoard(pieceLayer, 0f,  60f,  320f,  320f);
					boardLayer.addView(pieceLayer);
					
					for (int i = 0; i < playerCount; i++) {						
						players.add(new PlayerPieces(context, this, i, 
														clickCatcher,
													   markerWidth, markerHeight, scale));
					}
					
					// Ids 0–51 trace the outer ring of the board. Each stretch has an angle of 0,
					// 90, 180 or 270 for the direction pieces face along it.
					addSquare(0, 28.25, 102.25, 90);
					addSquare(1, 49, 95.25, 90);
					addSquare(2, 67.5, 95.25, 90);
		
					addSquare(3, 88.25, 102.25, 90);
					addSquare(4, 102.25, 88.25, 0);
					addSquare(5, 95.25, 67.5, 0);
					addSquare(6, 95.25, 49, 0);
		
					addSquare(7, 102.25, 28.25, 90);
					addSquare(8, 123, 21.25, 90);
					addSquare(9, 141.5, 21.25, 90);
					addSquare(10, 160, 21.25, 90);
					addSquare(11, 178.5, 21.25, 90);
					addSquare(12, 197, 21.25, 90);
					addSquare(13, 217.75, 28.25, 180);
		
					addSquare(14, 224.75, 49, 180);
					addSquare(15, 224.75, 67.5, 180);
					addSquare(16, 217.75, 88.25, 180);
		
					addSquare(17, 231.75, 102.25, 90);
					addSquare(18, 252.5, 95.25, 90);
					addSquare(19, 271, 95.25, 90);
					addSquare(20, 291.75, 102.25, 180);
		
					addSquare(21, 298.75, 123, 180);
					addSquare(22, 298.75, 141.5, 180);
					addSquare(23, 298.75, 160, 180);
					addSquare(24, 298.75, 178.5, 180);
					addSquare(25, 298.75, 197, 180);
					addSquare(26, 291.75, 217.75, 270);
		
					addSquare(27, 271, 224.75, 270);
					addSquare(28, 252.5, 224.75, 270);
					addSquare(29, 231.75, 217.75, 270);
		
					addSquare(30, 217.75, 231.75, 180);
					addSquare(31, 224.75, 252.5, 180);
					addSquare(32, 224.75, 271, 180);
					addSquare(33, 217.75, 291.75, 270);
		
					addSquare(34, 197, 298.75, 270);
					addSquare(35, 178.5, 298.75, 270);
					addSquare(36, 160, 298.75, 270);
					addSquare(37, 141.5, 298.75, 270);
					addSquare(38, 123, 298.75, 270);
					addSquare(39, 102.25, 291.75, 0);
		
					addSquare(40, 95.25, 271, 0);
					addSquare(41, 95.25, 252.5, 0);
					addSquare(42, 102.25, 231.75, 0);
					addSquare(43, 88.25, 217.75, 270);

					addSquare(44, 67.5, 224.75, 270);
					addSquare(45, 49, 224.75, 270);
					addSquare(46, 28.25, 217.75, 0);
					addSquare(47, 21.25, 197, 0);

					addSquare(48, 21.25, 178.5, 0);
					addSquare(49, 21.25, 160, 0);
					addSquare(50, 21.25, 141.5, 0);
					addSquare(51, 21.25, 123, 0);
					// Ids 52–57 run in from the left edge along y = 160 towards the centre.
					addSquare(52, 49, 160, 90);
		
					addSquare(53, 67.5, 160, 90);
					addSquare(54, 86, 160, 90);
					addSquare(55, 104.5, 160, 90);
					addSquare(56, 123, 160, 90);
					addSquare(57, 141.5, 160, 90);

					// Ids 58–63 run down from the top along x = 160, ids 64–69 run in from the
					// right, and ids 70–75 run up from the bottom.
					addSquare(58,  160, 49, 180);
					addSquare(59, 160, 67.5, 180);
					addSquare(60, 160, 86, 180);
					addSquare(61, 160, 104.5, 180);
					addSquare(62, 160, 123, 180);
					addSquare(63, 160, 141.5, 180);
					addSquare(64,271, 160, 270);
		
					addSquare(65,  252.5, 160, 270);
					addSquare(66, 234, 160, 270);
					addSquare(67, 215.5, 160, 270);
					addSquare(68, 197, 160, 270);
					addSquare(69, 178.5, 160, 270);
					addSquare(70,  160, 271, 0);
		
					addSquare(71, 160, 252.5, 0);
					addSquare(72, 160, 234, 0);
					addSquare(73, 160, 215.5, 0);
					addSquare(74, 160, 197, 0);
					addSquare(75, 160, 178.5, 0);
					
					// Ids 76–79 are single squares just outside the ring, one near each corner.
					addSquare(76, 14.25, 88.25, 90);	
					addSquare(77, 231.75, 14.25, 180);		
					addSquare(78, 305.75, 231.75, 270);				
					addSquare(79, 88.25, 305.75, 0);
				
					// Ids 80–95 are four spots per corner, arranged 2 × 2 at 37-unit spacing. The
					// blocks go top-left, top-right, bottom-right and then bottom-left.
					addSquare(80, 21.25, 58.25, 90);
					addSquare(81, 58.25, 58.25, 90);
					addSquare(82, 21.25, 21.25, 90);
					addSquare(83, 58.25, 21.25, 90);	    
		
					addSquare(84, 261.75, 21.25, 180);
					addSquare(85, 261.75,58.25, 180);
					addSquare(86, 298.75, 21.25, 180);
					addSquare(87, 298.75,58.25, 180);		    
					addSquare(88, 298.75, 261.75, 270);
					addSquare(89, 261.75,261.75, 270);
					addSquare(90, 298.75,298.75, 270);
					addSquare(91, 261.75,298.75, 270);		    
					addSquare(92,  58.25, 298.75, 0);
					addSquare(93, 58.25,261.75, 0);
					addSquare(94,  21.25, 298.75, 0);
					addSquare(95, 21.25,261.75, 0);				
					
					// Six buttons tagged with face values 1–6, added straight to this layout above
					// every overlay. Each has its own listener class, and all six start hidden.
					diceButtonOne = new Button(context);
					diceButtonOne.setText("1");
					diceButtonOne.setTag(1);		
			  	    placeInBoard(diceButtonOne, 220f, 407f,  253f-220f,  442f-407f);
			 	   	addView(diceButtonOne);	   	   
			 	   	diceButtonOne.setOnClickListener(new TileClickListenerE(this));
		
			 	   	
			 	   	diceButtonTwo = new Button(context);
				   	diceButtonTwo.setText("2");
				   	diceButtonTwo.setTag(2);		
				   	placeInBoard(diceButtonTwo, 250f, 407f,  283f-250f,  442f-407f);
				   	addView(diceButtonTwo);	   	   
				   	diceButtonTwo.setOnClickListener(new TileClickListenerF(this));
		
				   	diceButtonThree = new Button(context);
				    diceButtonThree.setText("3");
				    diceButtonThree.setTag(3);		
					placeInBoard(diceButtonThree, 281f, 407f,  314f-281f,  442f-407f);
				 	addView(diceButtonThree);	   	   
				 	diceButtonThree.setOnClickListener(new  TileClickListenerA(this));
		 			diceButtonFour = new Button(context);
		 			diceButtonFour.setText("4");
		 			diceButtonFour.setTag(4);		
		  	        placeInBoard(diceButtonFour, 220f, 438f,  253f-220f,  473f-438f);
		  	        addView(diceButtonFour);	   	   
		  	        diceButtonFour.setOnClickListener(new TileClickListenerB(this));
		  	        
		  	        diceButtonFive = new Button(context);
		  	        diceButtonFive.setText("5");
		  	        diceButtonFive.setTag(5);		
		    	    placeInBoard(diceButtonFive, 250f, 438f,  283f-250f,  473f-438f);
		    	    addView(diceButtonFive);	   	   
		    	    diceButtonFive.setOnClickListener(new TileClickListenerC(this));
		    	    
		    	    diceButtonSix = new Button(context);
		    	    diceButtonSix.setText("6");
		    	    diceButtonSix.setTag(6);		
			  	    placeInBoard(diceButtonSix, 281f, 438f,  314f-281f,  473f-438f);
			  	    addView(diceButtonSix);	   	  
			  	    diceButtonSix.setOnClickListener(new TileClickListenerD(this));
			  	    
			  	    
			  	    diceButtonOne.setVisibility(View.INVISIBLE);
			  	    diceButtonTwo.setVisibility(View.INVISIBLE);
			  	    diceButtonThree.setVisibility(View.INVISIBLE);
			  	    diceButtonFour.setVisibility(View.INVISIBLE);
			  	    diceButtonFive.setVisibility(View.INVISIBLE);
			  	    diceButtonSix.setVisibility(View.INVISIBLE);
					
					// Default seats: seat 0 is type 1 and the other three are type 2. The loop
					// below syncs the slot icons to these types.
					players.get(0).setPlayerType(1);
					players.get(1).setPlayerType(2);
					players.get(2).setPlayerType(2);
					players.get(3).setPlayerType(2);
					
					
					diceFace.setBackgroundResource(R.drawable.transparent);
	
			  	    for(int i=0;i<4;i++){
			  	    	if (players.get(i).playerType ==1){					
			  	    		playerSlotIcons.get(i).setBackgroundResource(R.drawable.segmented_control_player);
			  	    	}else if(players.get(i).playerType ==2){
			  	    		playerSlotIcons.get(i).setBackgroundResource(R.drawable.segmented_control_computer);
			  	    	}else if(players.get(i).playerType ==0){
			  	    		playerSlotIcons.get(i).setBackgroundResource(R.drawable.segmented_control_none);
			  	    	}	    
			  	    }
			  	    
					// The turn panel stays hidden until TurnStartTask slides it in; showBoard then
					// raises the start panel.
					turnPanel.setVisibility(View.INVISIBLE);
				
					showBoard();
		
	}
}
		
/**
 * Sizes the view to the full view size without margins, so the letterbox offsets are not applied.
 */
public void setFullScreen(View layout) {

		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) viewWidth, (int) viewHeight);
		layout.setLayoutParams(layoutParams);
	}

	/**
	 * Computes scale and offsets so that the 320 × 480 design space fits inside the view, centred
	 * on the axis with spare room.
	 */
	public LudoBoard(Context context, float viewWidth , float viewHeight) {
		super(context);
	
		this.context = context;
		this.viewWidth = viewWidth;
		this.viewHeight = viewHeight;

		float viewRatio = (viewHeight / viewWidth);
		float designRatio = (designWidth / designHeight);
		// Example: 720 × 1280 has a ratio of 1.78 ≥ 1.5, so scale = 720 / 320 = 2.25 and offsetY =
		// (1280 − 1080) / 2 = 100. A view of 1080 × 1440 has a ratio of 1.33, so scale = 1440 /
		// 480 = 3 and offsetX = (1080 − 960) / 2 = 60.
		if (viewRatio >= designRatio) { // letterbox top/bottom
			scale = viewWidth / designHeight;
			offsetX = 0;
			offsetY = (viewHeight - designWidth * scale) / 2.0f;
		} else { // letterbox left/right
			scale = viewHeight / designWidth;
			offsetY = 0;
			offsetX = (((viewWidth - (designHeight * scale)) / 2.0f));
		}

		// ViewGroups skip onDraw by default; without this the first-draw setup would never run.
		setWillNotDraw(false);
	}

	/**
	 * Returns to seat selection. It hides the win overlay and dialog, shows touchBlocker and the
	 * start panel with phase 0, and slides the panel up from below over 500 ms.
	 */
	public void showBoard() {
		winOverlay.setVisibility(View.INVISIBLE);
		newGameDialog.setVisibility(View.INVISIBLE);
		touchBlocker.setVisibility(View.VISIBLE);
		startPanel.setVisibility(View.VISIBLE);
		startPanel.phase = 0;

		Animation anim = new TranslateAnimation(0f,  0f, viewHeight, 0f);
		anim.setDuration(500);
		anim.setRepeatCount(0);
		anim.setInterpolator(new DecelerateInterpolator());
		anim.setFillAfter(true);
		startPanel.startAnimation(anim);
	}

	/**
	 * The level is a percentage of black opacity: 80 maps to alpha 0xCC = 204 ≈ 0.8 × 255, and 50
	 * to 0x80. Levels other than 50, 60, 70, 80 and 90 leave the background unchanged.
	 */
	public void setShadeLevel(View view, int level) {
		int color;
		if (level == 50) {
			color = 0x80000000;
		} else if (level == 60) {
			color = 0x99000000;
		} else if (level == 70) {
			color = 0xB2000000;
		} else if (level == 80) {
			color = 0xCC000000;
		} else if (level == 90) {
			color = 0xE5000000;
		} else {
			return;
		}
		view.setBackgroundColor(color);
	}

	/**
	 * Cancels running animations before removing the views, then empties the list so that it
	 * matches the now empty pieceLayer.
	 */
	public void clearPieceViews() {
		for (int k = 0; k < this.animatingViews.size(); k++) {
			this.animatingViews.get(k).clearAnimation();
		}

		pieceLayer.removeAllViews();
		animatingViews.clear();
	}

	/**
	 * textSize is in design units and is multiplied by scale. An alignPos or
	 * textStyle outside 0–2 leaves the view's existing gravity or typeface.
	 */
	public void addLabel(TextView view, ViewGroup group, float x, float y, float w, float h,
			String label, int textSize, int textColor, int textStyle, int alignPos, float scale, boolean blueBackground) {
		// The scale parameter shadows the field; callers pass the field.
		placeView(view, x, y, w, h);
		switch (alignPos) {
		case 0: { // LEFT
			view.setGravity(Gravity.LEFT);
			break;
		}
		case 1: { // CENTER
			view.setGravity(Gravity.CENTER);
			break;
		}
		case 2: { // right
			view.setGravity(Gravity.RIGHT);
			break;
		}
		}
		if (blueBackground){
		view.setBackgroundColor(Color.BLUE);
		}
		view.setTextColor(textColor);
		view.setTextSize(android.util.TypedValue.COMPLEX_UNIT_PX, (textSize * scale));
		switch (textStyle) {
		case 0: { // NORMAL
			view.setTypeface(null, Typeface.NORMAL);
			break;
		}
		case 1: { // BOLD
			view.setTypeface(null, Typeface.BOLD);
			break;
		}
		case 2: { // ITALIC
			view.setTypeface(null, Typeface.ITALIC);
			break;
		}
		}
		view.setSingleLine(true);
		view.setText(label);
		group.addView(view);
	}
	
	/**
	 * Converts design units to pixels and adds the letterbox offsets, for views placed relative to
	 * the whole screen. For example, (0, 60, 320, 320) at scale 2.25 with offsetY 100 gives a 720
	 * × 720 view at top 235.
	 */
	public void placeInBoard(View uiElement, float x, float y, float w, float h) {
		float ox = offsetX;
		float oy = offsetY + (y * scale);
		float width = w * scale;
		float height = h * scale;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (width),(int) (height));

		layoutParams.leftMargin = (int)(ox + (x * scale));
		layoutParams.topMargin = (int)(oy);
		uiElement.setLayoutParams(layoutParams);
	}

	/**
	 * Like placeInBoard but without offsets, for children placed inside a panel whose own origin
	 * already includes them.
	 */
	public void placeView(View uiElement, float x, float y, float w, float h) {
		float width = w * scale;
		float height = h * scale;
		RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams((int) (width),(int) (height));
		layoutParams.leftMargin = ((int) (x * scale));
		layoutParams.topMargin = ((int) (y * scale));
		uiElement.setLayoutParams(layoutParams);
	}

	public class RollClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			startRolling();

		}
	}

	/**
	 * During a game it asks for confirmation through newGameDialog; after a game it goes straight
	 * back to seat selection.
	 */
	public class BoardTapListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
			if (isGameEnded) {
				showBoard();
			} else {
				newGameDialog.setVisibility(View.VISIBLE);
			}
		}
	}

	// Consumes clicks so they do not reach the views underneath.
	public class BlankClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

	// Consumes clicks so they do not reach the views underneath.
	public class EmptyClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

	// Consumes clicks so they do not reach the views underneath.
	public class NoopClickListener implements View.OnClickListener {

		@Override
		public void onClick(View v) {
		}
	}

	/**
	 * Clears the big number on the turn panel; it is called at each turn start and each roll.
	 */
	public void clearDiceText() {
		diceValueText.setText("");
	}

	// A six gives the same player another roll; the hint says so.
	public void prepareExtraTurn() {
		hintState = 6;
		updateHint();
	}

	/**
	 * Maps hintState to the board hint line. Values outside 0–6 leave the current text.
	 */
	public void updateHint() {
		switch (hintState) {
		case 0:
			hintText.setText("");
			break;
		case 1:
			hintText.setText("need a \"two\", \"four\", or \"six\" to start a flight");
			break;
		case 2:
			hintText.setText("move a chess piece or start a new flight");
			break;
		case 3:
			hintText.setText("tap on a chess piece to start a new flight");
			break;
		case 4:
			hintText.setText("tap on the chess piece you want to move");
			break;
		case 5:
			hintText.setText("3 six's in a row. Penalty: start over");
			break;
		case 6:
			hintText.setText("bonus: roll again since you got a \"six\"");
		}
	}

	/**
	 * Skips hiding when the panel is already in state 2 or 3. hideTurnPanel repeats this check.
	 */
	public class HideTurnTask implements Runnable {
		public void run() {
			if ((turnPanel.turnState != 2) && (turnPanel.turnState != 3))
				hideTurnPanel();
		}
	}

	public class AdvanceTurnTask implements Runnable {
		public void run() {

			if (!isGameEnded) {
				nextPlayer();
			}
		}
	}

	/**
	 * Shows whose turn it is and slides turnPanel in. It is posted 500 ms after nextPlayer.
	 */
	public class TurnStartTask implements Runnable {
		public void run() {
			if (!isGameEnded) {
				// Pieces stay untouchable until later code enables the ones that may move.
				disablePieceTouch();
				activePieceIcon.setBackgroundResource(
						getResources().getIdentifier(ResourceNameBuilder.build(ChessResourcePrefix.of("chess_piece_"),
								players.get(currentPlayer).colorName, "_big"), "drawable",
								context.getPackageName()

						));

				diceFace.setBackgroundResource(R.drawable.transparent);
				clearDiceText();
				turnPanel.setVisibility(View.VISIBLE);
				rollButton.setVisibility(View.VISIBLE);
				turnText.setVisibility(View.VISIBLE);
				rollHintText.setVisibility(View.VISIBLE);
				rollTapArea.setVisibility(View.VISIBLE);
				// Types 1 and 2 get the same label and icon; type 2 then also hides the roll
				// controls.
				if (players.get(currentPlayer).playerType == 1) {
					turnText.setText(players.get(currentPlayer).displayName+"'s Turn");					
					currentPieceIcon.setBackgroundResource(
							getResources().getIdentifier(ResourceNameBuilder.build(ChessResourcePrefix.of("chess_piece_"),
									players.get(currentPlayer).colorName, "_big"), "drawable",
									context.getPackageName())
					);	
				} else if (players.get(currentPlayer).playerType == 2) {
					
					turnText.setText(players.get(currentPlayer).displayName+"'s Turn");					
					currentPieceIcon.setBackgroundResource(
							getResources().getIdentifier(ResourceNameBuilder.build(ChessResourcePrefix.of("chess_piece_"),
									players.get(currentPlayer).colorName, "_big"), "drawable",
									context.getPackageName())
					);	

					// For type 2 seats the roll button, its hint and rollTapArea stay hidden.
					rollButton.setVisibility(View.INVISIBLE);
					rollHintText.setVisibility(View.INVISIBLE);
					rollTapArea.setVisibility(View.INVISIBLE);
				}

				
				 
				// State 0 lets hideTurnPanel run again after an earlier hide set state 2.
				turnPanel.turnState = 0;
				// Slides from panelSlideStart (one view width to the right) to its laid-out place
				// over animationDuration; fillAfter keeps it there.
				Animation anim = new TranslateAnimation(panelSlideStart, 0f, 0f, 0f);
				anim.setDuration(animationDuration);
				anim.setRepeatCount(0);
				anim.setFillAfter(true);
				turnPanel.startAnimation(anim);

			}
		}
	}

	public class IdleTask implements Runnable {
		public void run() {
		}
	}
	
	

	/**
	 * Setting state 2 before the slide makes repeated calls do nothing until TurnStartTask resets
	 * it.
	 */
	public void hideTurnPanel() {
		if ((turnPanel.turnState == 2) || (turnPanel.turnState == 3)) {
             return;
		}
		 Log.i("Debug", "######hide#########");

		turnPanel.turnState = 2;
		// Slides left by 400 design units over animationDuration and holds there through
		// fillAfter. The view stays VISIBLE, only moved.
		Animation anim = new TranslateAnimation(0f, panelSlideDistance, 0f, 0f);
		anim.setDuration(animationDuration);
		anim.setRepeatCount(0);
		anim.setFillAfter(true);
		turnPanel.startAnimation(anim);
	}

}
