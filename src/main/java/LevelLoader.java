/*
 * Builds one of five fixed battle maps and passes it to the BattleCanvas held by the RedAlarm
 * game. loadLevel picks a builder by type. Each builder makes a fresh height-by-width grid of new
 * ParserState cells indexed [row][col] and writes count values into chosen cells. It then gives
 * ore 300 to every cell whose count is 9 at that moment, marks objective cells with index, health
 * 24 and owner 1, and collects Tile entries into a Vector chosen by mode. Last, it creates
 * game.battleCanvas if that is still null and calls buildLevel on it, so that canvas is the only
 * state kept from one load to the next.
 */
import java.util.Vector;

/**
 * Builds the fixed map for each level type and hands it to the game's BattleCanvas. Every builder
 * keeps the same order: fill the grid, set terrain counts, fill ore, place objectives, build the
 * Tile list, then call buildLevel.
 */
public class LevelLoader {

	/**
	 * Set once by the constructor and read by every builder for its battleCanvas field, which may
	 * be null until the first level is loaded.
	 */
	RedAlarm game;
	
	/**
	 * The RedAlarm instance is kept so builders can create or reuse its battleCanvas.
	 */
	public LevelLoader(RedAlarm g) { game = g; }
	
	// Type Values: Intro: 0		For: 1		Do: 2		If: 3		Special: 4
	public void loadLevel(int type, int difficulty, int mode) {
		// Only types 0 to 4 are handled. Any other value matches no case, so no level is built and
		// battleCanvas is left as it was.
		switch(type) {
		// Each case hands difficulty and mode on unchanged; no range check is made on them here.
		case 0:
			buildIntroLevel(difficulty, mode);
			break;
		case 1:
			buildForLevel(difficulty, mode);
			break;
		case 2:
			buildDoLevel(difficulty, mode);
			break;
		case 3:
			buildIfLevel(difficulty, mode);
			break;
		case 4:
			buildSpecialLevel(difficulty, mode);
			break;
		}
	}
	
	/**
	 * Intro map, 15 rows by 15 columns. difficulty is only passed on to buildLevel; mode also
	 * picks the Tile list below.
	 */
	public void buildIntroLevel(int difficulty, int mode) {
		// Both sides are 15, giving 225 cells; the array is [height][width], so every write below
		// is states[row][col].
		int width = 15, height = 15;
		ParserState[][] states = new ParserState[height][width];
		
		// Create all new ParserStates in the array
		for (int row = 0; row < height; row++) {
			// Every cell gets its own ParserState, so a write below changes one cell only; a cell
			// that no later line touches keeps whatever a new ParserState holds.
			for (int col = 0; col < width; col++)
				states[row][col] = new ParserState();
		}
		
		// SETUP THE TERRAIN
		
		states[5][0].count = 12;
		// Only count is written in this block, and the values used on this map are 9, 12 and 13.
		states[6][0].count = 12;
		states[4][1].count = 12;
		states[5][1].count = 12;
		states[4][2].count = 12;
		states[5][2].count = 13;
		// Ten intro cells are set to 9, starting here, so after the ore pass this map holds 10 ×
		// 300 = 3000 ore.
		states[9][2].count = 9;
		states[10][2].count = 9;
		states[5][3].count = 13;
		states[10][3].count = 9;
		states[2][6].count = 9;
		states[2][7].count = 9;
		states[2][8].count = 9;
		states[3][8].count = 9;
		states[11][8].count = 12;
		states[12][8].count = 12;
		states[13][8].count = 13;
		states[12][9].count = 13;
		states[13][9].count = 13;
		states[14][9].count = 13;
		states[0][12].count = 12;
		states[0][13].count = 12;
		states[1][13].count = 13;
		states[2][13].count = 12;
		states[9][13].count = 9;
		states[10][13].count = 9;
		states[0][14].count = 13;
		states[1][14].count = 13;
		states[2][14].count = 13;
		states[3][14].count = 13;
		states[7][14].count = 12;
		states[10][14].count = 9;
	
		
		// *********************
		// Fill the Ore Fields
		// *********************
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				// This pass runs after all terrain is set, so only cells whose count is 9 at this
				// point get ore 300. A count of 9 set after this loop would not get the ore.
				if (states[row][col].count == 9) states[row][col].ore = 300;
			}
		}
		
		// *********************
		// Setup HQ's/Objectives
		// *********************
		
		states[13][13].index = 0;
		// Every objective cell gets the same health 24 and owner 1; only index differs
		// between cells.
		states[13][13].health = 24;
		// Objective values are written after the ore pass, so they play no part in which cells get
		// ore; none of the four objective cells has a terrain count set above.
		states[13][13].owner = 1;
		
		// [8][12] and [10][10] both get index 1, so several cells on one map can share an index.
		states[8][12].index = 1;
		states[8][12].health = 24;
		states[8][12].owner = 1;
		
		states[10][10].index = 1;
		states[10][10].health = 24;
		states[10][10].owner = 1;
		
		states[11][13].index = 3;
		states[11][13].health = 24;
		states[11][13].owner = 1;
				
		// *********************
		// Setup AI
		// *********************
		
		Vector s = new Vector();
		
		// Any mode other than 1, including 0 or negative values, gets the single-entry list.
		// Only mode 1 gets the longer list.
		if (mode != 1) {
			// This branch gives a one-Tile list; the casts match the constructor's byte, short,
			// byte, byte, byte parameters, since plain int literals are not narrowed when passed
			// to a method.
			s.addElement(new Tile((byte)0, (short)1, (byte)1, (byte)0, (byte)1));
		} else {
			// Mode 1 gives six Tiles here: the first three end with the pair 0, 1 and the last
			// three with 1, 0.
			s.addElement(new Tile((byte)1, (short)1, (byte)1, (byte)0, (byte)1));
			// Vector keeps insertion order, so buildLevel receives these Tiles in the order they
			// are added.
			s.addElement(new Tile((byte)1, (short)0, (byte)1, (byte)0, (byte)1));
			s.addElement(new Tile((byte)2, (short)2, (byte)1, (byte)0, (byte)1));
			s.addElement(new Tile((byte)1, (short)13, (byte)12, (byte)1, (byte)0));
			s.addElement(new Tile((byte)1, (short)13, (byte)11, (byte)1, (byte)0));
			s.addElement(new Tile((byte)1, (short)12, (byte)12, (byte)1, (byte)0));
		}
		
		// Build Level
		if (game.battleCanvas == null) game.battleCanvas = new BattleCanvas(game);
		// battleCanvas is created on the first load and reused by later loads. The intro passes
		// 1200 where the other builders pass 1000.
		game.battleCanvas.buildLevel(width, height, states, s, 1200, true, difficulty, mode);
	}
	
	/**
	 * For map: width 15 and height 18, so the grid is [18][15] and states[17][2] is row 17, column
	 * 2; swapping the indexes of such a write would reach column 17, past 14, and throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public void buildForLevel(int difficulty, int mode) {
		int width = 15, height = 18;
		ParserState[][] states = new ParserState[height][width];
		
		// Create all new ParserStates in the array
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++)
				states[row][col] = new ParserState();
		}
		
		// SETUP THE TERRAIN
		
		states[3][0].count  = 13;
		// Besides 9, this map uses counts 1, 2, 3, 4, 10, 11, 12, 13 and 14; only 9 gets special
		// handling in this class, by the ore pass.
		states[4][0].count  = 13;
		states[5][0].count  = 13;
		states[6][0].count  = 12;
		states[8][0].count  = 3;
		states[9][0].count  = 14;
		states[10][0].count = 14;
		states[11][0].count = 1;
		states[13][0].count = 12;
		states[14][0].count = 12;
		states[15][0].count = 12;
		states[16][0].count = 13;
		states[17][0].count = 13;
		
		// Writes are grouped by the second index, column 1 here, with the row rising inside each
		// group.
		states[8][1].count  = 3;
		states[9][1].count  = 14;
		states[10][1].count = 14;
		states[11][1].count = 1;
		states[15][1].count = 13;
		states[16][1].count = 13;
		states[17][1].count = 13;
		
		states[8][2].count  = 3;
		states[9][2].count  = 14;
		states[10][2].count = 14;
		states[11][2].count = 1;
		states[17][2].count = 13;
		
		states[3][3].count  = 9;
		states[9][3].count  = 10;
		states[10][3].count = 10;
		
		states[3][4].count  = 9;
		states[4][4].count  = 9;
		states[9][4].count  = 10;
		states[10][4].count = 10;
		states[14][4].count = 9;
		states[15][4].count = 9;
		
		states[3][5].count  = 9;
		states[8][5].count  = 3;
		states[9][5].count  = 14;
		states[10][5].count = 14;
		states[11][5].count = 1;
		states[15][5].count = 9;
		
		states[8][6].count  = 3;
		states[9][6].count  = 14;
		states[10][6].count = 14;
		states[11][6].count = 1;
		
		states[8][7].count  = 3;
		states[9][7].count  = 14;
		states[10][7].count = 14;
		states[11][7].count = 1;
		
		states[5][8].count  = 4;
		states[6][8].count  = 4;
		states[8][8].count  = 3;
		states[9][8].count  = 14;
		states[10][8].count = 14;
		states[11][8].count = 1;
		
		// Rows 9 and 10 hold 14 from column 0 to column 10, except at columns 3 and 4, where they
		// hold 10.
		states[4][9].count  = 3;
		states[5][9].count  = 14;
		states[6][9].count  = 14;
		states[7][9].count  = 11;
		states[8][9].count  = 11;
		states[9][9].count  = 14;
		states[10][9].count = 14;
		states[11][9].count = 1;
		
		// Column 10 has an ore cell at row 2, then the same 3, 14, 14, 11, 11, 14, 14, 1 run in
		// rows 4 to 11 that column 9 has.
		states[2][10].count = 9;
		states[4][10].count  = 3;
		states[5][10].count  = 14;
		states[6][10].count  = 14;
		states[7][10].count  = 11;
		states[8][10].count  = 11;
		states[9][10].count  = 14;
		states[10][10].count = 14;
		states[11][10].count = 1;
		
		states[4][11].count  = 3;
		states[5][11].count  = 14;
		states[6][11].count  = 14;
		states[7][11].count = 1;
		states[9][11].count = 2;
		states[10][11].count = 2;
		
		states[4][12].count  = 3;
		states[5][12].count  = 14;
		states[6][12].count  = 14;
		states[7][12].count = 1;
		states[14][12].count = 9;
		
		states[0][13].count  = 12;
		states[1][13].count  = 12;
		states[4][13].count  = 3;
		states[5][13].count  = 14;
		states[6][13].count  = 14;
		states[7][13].count = 1;
		states[13][13].count = 9;
		states[14][13].count = 9;
		
		states[0][14].count = 13;
		states[1][14].count = 13;
		states[2][14].count = 12;
		states[4][14].count  = 3;
		states[5][14].count  = 14;
		states[6][14].count  = 14;
		states[7][14].count = 1;
		
		// *********************
		// Fill the Ore Fields
		// *********************
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				// Eleven cells hold 9 at this point, so this map starts with 11 × 300 = 3300 ore.
				if (states[row][col].count == 9) states[row][col].ore = 300;
			}
		}		
		
		// *********************
		// Setup HQ's/Objectives
		// *********************
		states[16][13].index = 0;
		// Row 16 is valid only because height is 18 here; on the 15-row intro grid the same write
		// would throw.
		states[16][13].health = 24;
		states[16][13].owner = 1;
		
		states[14][10].index = 1;
		states[14][10].health = 24;
		states[14][10].owner = 1;
		
		states[11][13].index = 3;
		states[11][13].health = 24;
		states[11][13].owner = 1;
		
		states[14][6].index = 3;
		states[14][6].health = 24;
		states[14][6].owner = 1;
		
		// *********************
		// Setup AI
		// *********************
		
		Vector s = new Vector();
		
		if (mode != 1) {
			// This is the same single-Tile list the intro uses for any mode other than 1.
			s.addElement(new Tile((byte)0, (short)1, (byte)1, (byte)0, (byte)1));
		} else {
			s.addElement(new Tile((byte)1, (short)1, (byte)1, (byte)0, (byte)1));
			s.addElement(new Tile((byte)1, (short)0, (byte)1, (byte)0, (byte)1));
			s.addElement(new Tile((byte)2, (short)2, (byte)1, (byte)0, (byte)1));
			// Only the last three Tiles differ from the intro's mode 1 list; the first three are
			// identical.
			s.addElement(new Tile((byte)1, (short)15, (byte)13, (byte)1, (byte)0));
			s.addElement(new Tile((byte)1, (short)13, (byte)12, (byte)1, (byte)0));
			s.addElement(new Tile((byte)1, (short)12, (byte)11, (byte)1, (byte)0));
		}
		
		// Build Level
		if (game.battleCanvas == null) game.battleCanvas = new BattleCanvas(game);
		// Passes 1000 and false; the Do and Special builders pass true with the same 1000, and
		// only the intro passes 1200.
		game.battleCanvas.buildLevel(width, height, states, s, 1000, false, difficulty, mode);
	}
	
	/**
	 * Do map: an 18 by 18 grid, so both indexes run from 0 to 17.
	 */
	public void buildDoLevel(int difficulty, int mode) {
		int width = 18, height = 18;
		ParserState[][] states = new ParserState[height][width];
		
		// Create all new ParserStates in the array
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++)
				states[row][col] = new ParserState();
		}
		
		// SETUP THE TERRAIN
		
		states[5][0].count  = 12;
		// Column 0 is filled with no gap from row 5 down to row 17, the last row, and columns 1
		// and 2 also end with runs of 14 that reach row 17.
		states[6][0].count  = 13;
		states[7][0].count  = 13;
		states[8][0].count  = 3;
		states[9][0].count  = 14;
		states[10][0].count = 14;
		states[11][0].count = 14;
		states[12][0].count  = 14;
		states[13][0].count  = 14;
		states[14][0].count = 14;
		states[15][0].count  = 14;
		states[16][0].count  = 14;
		states[17][0].count  = 14;
		
		states[8][1].count  = 3;
		states[9][1].count  = 14;
		states[10][1].count = 14;
		states[11][1].count = 14;
		states[12][1].count = 14;
		states[13][1].count = 14;
		states[14][1].count = 14;
		states[15][1].count  = 14;
		states[16][1].count  = 14;
		states[17][1].count  = 14;
		
		states[9][2].count  = 2;
		states[10][2].count = 2;
		states[11][2].count = 2;
		// [12][2] holds the only 7 on this map.
		states[12][2].count = 7;
		states[13][2].count = 14;
		states[14][2].count = 14;
		states[15][2].count  = 14;
		states[16][2].count  = 14;
		states[17][2].count  = 14;
		
		states[13][3].count  = 2;
		states[14][3].count = 2;
		states[15][3].count = 2;
		states[16][3].count = 2;
		states[17][3].count = 2;
		
		// Thirteen cells get 9 on this map, starting here, which gives 13 × 300 = 3900 ore after
		// the pass.
		states[2][4].count = 9;
		states[3][4].count = 9;
		
		states[2][5].count = 9;
		
		states[13][6].count = 9;
		states[14][6].count = 9;
		
		states[14][7].count = 9;
		
		states[6][8].count = 12;
		states[7][8].count = 12;
		
		states[6][9].count = 13;
		states[7][9].count = 12;
		states[8][9].count = 12;
		states[9][9].count = 12;
		
		states[7][10].count = 13;
		states[8][10].count = 12;
		states[9][10].count = 12;
		
		states[8][11].count = 12;
		
		states[3][13].count = 9;
		
		states[0][14].count = 13;
		states[3][14].count = 9;
		states[13][14].count = 9;
		states[14][14].count = 9;
		
		states[0][15].count = 13;
		states[3][15].count = 9;
		states[4][15].count = 9;
		states[13][15].count = 9;
		
		states[0][16].count = 13;
		states[1][16].count = 13;
		
		states[0][17].count = 13;
		states[1][17].count = 13;
		states[2][17].count = 13;
		
		// *********************
		// Fill the Ore Fields
		// *********************
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				if (states[row][col].count == 9) states[row][col].ore = 300;
			}
		}		
		
		// *********************
		// Setup HQ's/Objectives
		// *********************
		states[15][16].index = 0;
		// Five objectives, three of them with index 3; [15][16] is row 15, column 16, which fits
		// only because this grid is 18 wide.
		states[15][16].health = 24;
		states[15][16].owner = 1;
		
		states[15][13].index = 1;
		states[15][13].health = 24;
		states[15][13].owner = 1;
		
		states[12][13].index = 3;
		states[12][13].health = 24;
		states[12][13].owner = 1;
		
		states[14][10].index = 3;
		states[14][10].health = 24;
		states[14][10].owner = 1;
		
		states[8][15].index = 3;
		states[8][15].health = 24;
		states[8][15].owner = 1;
		
		// *********************
		// Setup AI
		// *********************
		
		Vector s = new Vector();
		
		if (mode != 1) {
			s.addElement(new Tile((byte)0, (short)1, (byte)1, (byte)0, (byte)1));
		} else {
			s.addElement(new Tile((byte)1, (short)1, (byte)1, (byte)0, (byte)1));
			s.addElement(new Tile((byte)1, (short)0, (byte)1, (byte)0, (byte)1));
			s.addElement(new Tile((byte)2, (short)2, (byte)1, (byte)0, (byte)1));
			// Mode 1 adds a fourth Tile that ends with 0, 1 before the ones ending 1, 0, for seven
			// Tiles in all against six on the intro and For maps.
			s.addElement(new Tile((byte)3, (short)3, (byte)1, (byte)0, (byte)1));
			s.addElement(new Tile((byte)1, (short)13, (byte)10, (byte)1, (byte)0));
			s.addElement(new Tile((byte)3, (short)11, (byte)13, (byte)1, (byte)0));
			s.addElement(new Tile((byte)3, (short)14, (byte)13, (byte)1, (byte)0));
		}
		
		// Build Level
		if (game.battleCanvas == null) game.battleCanvas = new BattleCanvas(game);
		// Same 1000 as the For map, but true, as on the intro.
		game.battleCanvas.buildLevel(width, height, states, s, 1000, true, difficulty, mode);
	}
	
	/**
	 * If map: a 20 by 20 grid of 400 cells, the same size as the Special map.
	 */
	public void buildIfLevel(int difficulty, int mode) {
		int width = 20, height = 20;
		ParserState[][] states = new ParserState[height][width];
		
		// Create all new ParserStates in the array
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++)
				states[row][col] = new ParserState();
		}
		
		// SETUP THE TERRAIN
		
		states[5][0].count  = 9;
		states[7][0].count  = 12;
		states[8][0].count  = 13;
		states[9][0].count  = 12;
		
		states[6][1].count  = 9;
		states[8][1].count  = 12;
		states[9][1].count  = 13;
		states[10][1].count  = 12;
		states[13][1].count  = 9;
		
		states[8][2].count  = 12;
		states[9][2].count  = 13;
		states[10][2].count  = 12;
		states[13][2].count  = 9;
		
		states[9][3].count  = 12;
		
		states[9][4].count  = 12;
		
		states[0][6].count  = 12;
		
		states[0][7].count  = 12;
		// Rows 7 to 11 of columns 7 to 11 hold eleven 9s, and every one of them gets ore in the
		// pass below.
		states[9][7].count  = 9;
		states[10][7].count  = 9;
		states[11][7].count  = 9;
		
		states[0][8].count  = 13;
		states[1][8].count  = 12;
		states[2][8].count  = 12;
		states[3][8].count  = 13;
		states[7][8].count  = 9;
		states[8][8].count  = 9;
		states[10][8].count  = 9;
		states[19][8].count  = 12;
		
		states[0][9].count  = 13;
		states[1][9].count  = 13;
		states[2][9].count  = 13;
		states[3][9].count  = 13;
		states[4][9].count  = 13;
		states[8][9].count  = 9;
		states[9][9].count  = 9;
		states[18][9].count  = 12;
		states[19][9].count  = 12;
		
		states[0][10].count  = 13;
		states[1][10].count  = 13;
		states[2][10].count  = 12;
		states[9][10].count  = 9;
		states[10][10].count  = 9;
		states[16][10].count  = 12;
		states[17][10].count  = 12;
		states[18][10].count  = 13;
		
		states[0][11].count  = 13;
		states[1][11].count  = 12;
		states[10][11].count  = 9;
		states[15][11].count  = 12;
		states[16][11].count  = 13;
		states[17][11].count  = 13;
		
		states[0][12].count  = 12;
		// The order of these writes matters only when one cell is written twice, because the last
		// write wins.
		states[3][15].count = 9;
		states[4][15].count = 9;
		states[9][15].count = 13;
		states[9][16].count = 13;
		states[12][16].count = 9;
		
		states[8][17].count = 13;
		states[9][17].count = 13;
		states[12][17].count = 9;
		
		states[8][18].count = 12;
		states[9][18].count = 12;
		states[10][18].count = 13;
	
		states[7][19].count = 12;
		states[8][19].count = 12;
		states[9][19].count = 12;
		states[10][19].count = 13;
		states[11][19].count = 12;
		
		// *********************
		// Fill the Ore Fields
		// *********************
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				// Nineteen cells hold 9 now, so the If map starts with 19 × 300 = 5700 ore.
				if (states[row][col].count == 9) states[row][col].ore = 300;
			}
		}		
		
		// *********************
		// Setup HQ's/Objectives
		// *********************
		states[18][18].index = 0;
		// Nine objective cells, three each with index 0, 1 and 3, so one map can hold several
		// cells with index 0.
		states[18][18].health = 24;
		states[18][18].owner = 1;
		
		states[16][16].index = 1;
		states[16][16].health = 24;
		states[16][16].owner = 1;
		
		// [17][1] is row 17, column 1; none of the terrain writes above touches this cell.
		states[17][1].index = 0;
		states[17][1].health = 24;
		states[17][1].owner = 1;
		
		states[11][0].index = 1;
		states[11][0].health = 24;
		states[11][0].owner = 1;
		
		states[1][18].index = 0;
		states[1][18].health = 24;
		states[1][18].owner = 1;
		
		states[7][18].index = 1;
		states[7][18].health = 24;
		states[7][18].owner = 1;
		
		states[15][10].index = 3;
		states[15][10].health = 24;
		states[15][10].owner = 1;
		
		states[6][15].index = 3;
		states[6][15].health = 24;
		states[6][15].owner = 1;
		
		states[17][6].index = 3;
		states[17][6].health = 24;
		states[17][6].owner = 1;
		
		// *********************
		// Setup AI
		// *********************
		
		Vector s = new Vector();
		
		if (mode != 1) {
			s.addElement(new Tile((byte)0, (short)1, (byte)1, (byte)0, (byte)1));
		} else {
			s.addElement(new Tile((byte)1, (short)1, (byte)1, (byte)0, (byte)1));
			s.addElement(new Tile((byte)1, (short)0, (byte)1, (byte)0, (byte)1));
			s.addElement(new Tile((byte)2, (short)2, (byte)1, (byte)0, (byte)1));
			s.addElement(new Tile((byte)3, (short)3, (byte)1, (byte)0, (byte)1));
			// The last three Tiles here have first values 1, 1, 3 and second values 16, 16, 15;
			// the Special list ends with the same three Tiles.
			s.addElement(new Tile((byte)1, (short)16, (byte)12, (byte)1, (byte)0));
			s.addElement(new Tile((byte)1, (short)16, (byte)11, (byte)1, (byte)0));
			s.addElement(new Tile((byte)3, (short)15, (byte)12, (byte)1, (byte)0));
		}
		
		// Build Level
		if (game.battleCanvas == null) game.battleCanvas = new BattleCanvas(game);
		// Same pattern of arguments as the For map: 1000 and false.
		game.battleCanvas.buildLevel(width, height, states, s, 1000, false, difficulty, mode);
	}
	
	/**
	 * Special map: a 20 by 20 grid with its own terrain and the longest mode 1 list, eight Tiles.
	 */
	public void buildSpecialLevel(int difficulty, int mode) {
		int width = 20, height = 20;
		ParserState[][] states = new ParserState[height][width];
		
		// Create all new ParserStates in the array
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++)
				states[row][col] = new ParserState();
		}
		
		// SETUP THE TERRAIN
		
		states[4][0].count  = 13;
		states[5][0].count  = 13;
		states[6][0].count = 12;
		states[7][0].count  = 12;
		states[8][0].count  = 12;
		states[9][0].count  = 13;
		
		states[5][1].count  = 13;
		states[6][1].count = 13;
		states[7][1].count  = 13;
		
		states[3][3].count  = 9;
		states[12][3].count = 9;
		states[19][3].count = 13;
		
		states[2][4].count = 9;
		states[3][4].count = 9;
		states[12][4].count = 9;
		states[13][4].count = 9;
		states[18][4].count = 12;
		states[19][4].count = 13;
		
		states[17][5].count  = 12;
		states[18][5].count = 13;
		states[19][5].count = 13;
		
		states[18][6].count = 13;
		states[19][6].count = 13;
		
		states[5][7].count  = 4;
		states[6][7].count  = 4;
		states[19][7].count  = 12;
		
		// Counts 5, 6 and 8 appear on no other map, and 7 appears here and once on the Do map.
		states[4][8].count  = 8;
		states[5][8].count  = 14;
		states[6][8].count  = 14;
		states[7][8].count = 6;
		states[8][8].count = 4;
		
		states[3][9].count = 3;
		// Columns 8 to 15 each hold a run of 14s bounded above and below by a different value,
		// such as 3 at row 3 and 1 at row 11 in columns 11 to 13.
		states[4][9].count  = 14;
		states[5][9].count  = 14;
		states[6][9].count  = 14;
		states[7][9].count  = 14;
		states[8][9].count  = 14;
		states[9][9].count = 6;
		
		states[3][10].count = 3;
		states[4][10].count  = 14;
		states[5][10].count  = 14;
		states[6][10].count  = 14;
		states[7][10].count  = 14;
		states[8][10].count  = 14;
		states[9][10].count  = 14;
		states[10][10].count = 6;
		
		states[3][11].count = 3;
		states[4][11].count  = 14;
		states[5][11].count  = 14;
		states[6][11].count  = 14;
		states[7][11].count  = 14;
		states[8][11].count  = 14;
		states[9][11].count  = 14;
		states[10][11].count  = 14;
		states[11][11].count = 1;
		
		states[3][12].count = 3;
		states[4][12].count  = 14;
		states[5][12].count  = 14;
		states[6][12].count  = 14;
		states[7][12].count  = 14;
		states[8][12].count  = 14;
		states[9][12].count  = 14;
		states[10][12].count  = 14;
		states[11][12].count = 1;
		
		states[3][13].count = 3;
		states[4][13].count  = 14;
		states[5][13].count  = 14;
		states[6][13].count  = 14;
		states[7][13].count  = 14;
		states[8][13].count  = 14;
		states[9][13].count  = 14;
		states[10][13].count  = 14;
		states[11][13].count = 1;
		states[13][13].count = 9;
		
		states[4][14].count = 7;
		states[5][14].count = 14;
		states[6][14].count = 14;
		states[7][14].count = 14;
		states[8][14].count = 14;
		states[9][14].count = 14;
		states[10][14].count = 5;
		states[13][14].count = 9;
		states[14][14].count = 9;
		
		states[2][15].count = 9;
		
		states[5][15].count = 7;
		states[6][15].count = 14;
		states[7][15].count = 14;
		states[8][15].count = 14;
		states[9][15].count = 14;
		states[10][15].count = 1;
		states[14][15].count = 9;
		
		states[1][16].count = 9;
		states[2][16].count = 9;
		states[6][16].count = 2;
		states[7][16].count = 2;
		states[8][16].count = 2;
		states[9][16].count = 2;
		states[13][16].count = 9;
		states[14][16].count = 9;
		
		states[0][17].count = 9;
		states[1][17].count = 9;
		
		states[0][18].count = 9;
		
		// *********************
		// Fill the Ore Fields
		// *********************
		for (int row = 0; row < height; row++) {
			for (int col = 0; col < width; col++) {
				// Eighteen cells hold 9 at this point, so the Special map starts with 18 × 300 =
				// 5400 ore.
				if (states[row][col].count == 9) states[row][col].ore = 300;
			}
		}
		
		// *********************
		// Setup HQ's/Objectives
		// *********************
		states[18][18].index = 0;
		states[18][18].health = 24;
		states[18][18].owner = 1;
		
		states[16][16].index = 1;
		states[16][16].health = 24;
		states[16][16].owner = 1;
		
		states[17][1].index = 0;
		states[17][1].health = 24;
		states[17][1].owner = 1;
		
		states[11][0].index = 1;
		states[11][0].health = 24;
		states[11][0].owner = 1;
		
		states[1][18].index = 0;
		states[1][18].health = 24;
		states[1][18].owner = 1;
		
		states[7][18].index = 1;
		states[7][18].health = 24;
		states[7][18].owner = 1;
		
		states[15][10].index = 3;
		states[15][10].health = 24;
		states[15][10].owner = 1;
		
		// This cell and [14][2] take the place of the If map's [6][15] and [17][6]; the other
		// seven objectives match the If map's, and neither of these two cells has a terrain count
		// set above.
		states[1][13].index = 3;
		states[1][13].health = 24;
		states[1][13].owner = 1;
		
		states[14][2].index = 3;
		states[14][2].health = 24;
		states[14][2].owner = 1;
		
		// *********************
		// Setup AI
		// *********************
		
		Vector s = new Vector();
		
		if (mode != 1) {
			s.addElement(new Tile((byte)0, (short)1, (byte)1, (byte)0, (byte)1));
		} else {
			s.addElement(new Tile((byte)1, (short)1, (byte)1, (byte)0, (byte)1));
			s.addElement(new Tile((byte)1, (short)0, (byte)1, (byte)0, (byte)1));
			// This Tile and the next two have 2 as their third value where the other maps use 1,
			// and the added fifth Tile ending 0, 1 brings the list to eight.
			s.addElement(new Tile((byte)2, (short)2, (byte)2, (byte)0, (byte)1));
			s.addElement(new Tile((byte)3, (short)4, (byte)2, (byte)0, (byte)1));
			s.addElement(new Tile((byte)4, (short)3, (byte)2, (byte)0, (byte)1));
			s.addElement(new Tile((byte)1, (short)16, (byte)12, (byte)1, (byte)0));
			s.addElement(new Tile((byte)1, (short)16, (byte)11, (byte)1, (byte)0));
			s.addElement(new Tile((byte)3, (short)15, (byte)12, (byte)1, (byte)0));
		}
		
		// Build Level
		if (game.battleCanvas == null) game.battleCanvas = new BattleCanvas(game);
		// true and 1000, matching the Do map's call.
		game.battleCanvas.buildLevel(width, height, states, s, 1000, true, difficulty, mode);
	}
	
	
}
