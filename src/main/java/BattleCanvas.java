/*
 * Runs the battle screen of a tile-based strategy game on a Nokia full-screen canvas. buildLevel
 * must be called before painting or key handling, because it supplies the cell grid, the unit
 * Vector, the money and the fog, and resets every menu and selection flag. paint draws the map,
 * units, shells and overlays, and it also moves shells and applies their damage, so each repaint
 * advances combat. keyPressed moves the cursor, selects units and buildings and drives the menus.
 * Unit movement and firing (updateUnits), production and construction (tickProduction) and enemy
 * spawning (onTick) all change the same units, cells and effects state.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;
import java.util.Vector;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class BattleCanvas extends FullCanvas
{
	/**
	 * Owning object, used here for image loading, alerts, random numbers, returning to the title
	 * or next wave, the fog switch (active), the briefing flag and the current wave.
	 */
	public RedAlarm alarm;
	/**
	 * money pays for buildings and vehicles and is raised by refunds and ore deliveries. maxPower
	 * starts as the count of own units and grows by 2 per power plant. Starting a vehicle raises
	 * power by 1, and production is refused once power reaches maxPower.
	 */
	int money, maxPower, power;
	/**
	 * drawBriefing receives frame / 5 as its first line index, so the shown lines advance once per
	 * five frame counts.
	 */
	public int frame = (int)(0); //动画的位置
	Timer timer;
	/**
	 * Holds Tile objects. Positions in this Vector serve as unit ids (selectedUnit, findUnitAt
	 * results), so removing a unit shifts every later id down by one.
	 */
	Vector units;//单位矢量
	/**
	 * Index into units, or -1. applyDamage moves it down when a unit before it is removed so that
	 * it keeps pointing at the same Tile.
	 */
	public int selectedUnit;//哪个单位被选中
	/**
	 * Unit kind chosen as a group, or -1. While it is set, a fire press sends every own unit of
	 * that kind to the cursor cell.
	 */
	public int pendingType;//被选中的单位类型
	/**
	 * Set by the # key. A fire press then sends all own kinds 1, 3 and 4 to the cursor cell.
	 */
	public boolean multiSelect;//多个选择
	/**
	 * Building index of the own cell last picked with the cursor, or -1. The picked cell is the
	 * only one left with showHealth set.
	 */
	public int selectedBuildType;//被选中的建筑类型

	/**
	 * Point entries hold map pixel coordinates, not cells, so paint subtracts the view offset
	 * times tileSize.
	 */
	Vector debris;//残骸位置
	/**
	 * LineStepper shells. paint advances each one, plays its explosion and applies its damage.
	 */
	Vector effects;//炮弹与爆炸效果
	Image bombImage;

	/**
	 * producingType is -1 when idle, otherwise the vehicle index being built. produceElapsed grows
	 * by animStep per tickProduction call until it reaches produceTime. produceX and produceY give
	 * the factory cell where the unit appears.
	 */
	int producingType, produceTime, produceElapsed, produceX, produceY;//生产信息
	/**
	 * constructStage is -1 when idle, otherwise the frame 0 to 3 of the construction animation.
	 * constructType is the building index that will be placed at constructX, constructY.
	 */
	int constructStage, constructType, constructX, constructY;//建造信息
	boolean mainMenuOpen, buildMenuOpen, demolishOpen;
	boolean produceMenuOpen, scrollMode, showBuildRange;
	/**
	 * These sizes are set by the draw methods, so the up/down wrapping in keyPressed relies on the
	 * menu having been painted at least once.
	 */
	int mainMenuSize, buildMenuSize, produceMenuSize;//有几个选项
	/**
	 * Each menu index is a row in its list. The build menu row is offset by one into the building
	 * arrays, so the base is never offered.
	 */
	int mainMenuIndex, buildMenuIndex, produceMenuIndex, menuHighlight;//哪个选项被选了
	/**
	 * Parallel arrays. A vehicle's index is both its produce-menu row and the Tile kind given to
	 * the unit that is produced.
	 */
	String[] vehicleNames; //坦克名字
	int[] vehicleCosts; //坦克价格
	/**
	 * Parallel arrays indexed by the building index that cells store: 0 base, 1 power plant, 2 ore
	 * refinery, 3 factory. A demolished building refunds half its cost.
	 */
	String[] buildingNames; //建造物名字
	int[] buildingCosts; //建造物价格
	int[] builtCounts; //建造数目

	/**
	 * A kind 5 unit fills to captureGoal, taking captureRate per tick from the cell's ore.
	 */
	int captureGoal, captureRate;
	/**
	 * Ticks between shots. Kind 4 waits five times as long: 10 ticks against 50.
	 */
	int moveCooldown;//开火间隔
	int animStep;//生产进度步长
	/**
	 * Set to 60, 50, 40 or 20 for difficulty 0 to 3. Any other difficulty leaves the previous
	 * value.
	 */
	int tickDelay;//按难度设置的节拍
	/**
	 * result is 0 during play, -1 after a win and -2 after a loss. Once it is nonzero, keyPressed
	 * ignores every key.
	 */
	int result, killCount, destroyedBuildings;
	/**
	 * Counts onTick calls. An enemy spawn is tried on each multiple of 4.
	 */
	int spawnTicks;
	boolean aiEnabled, menuActive;
	int difficulty, mode; //游戏模式
	/**
	 * loadImages uses its own 20-pixel size because tileSize is set after it. The timer starts
	 * here, before buildLevel supplies cells and units.
	 */
	public BattleCanvas(RedAlarm alarm){
		this.alarm=alarm;
		loadImages();
		tileSize = 20;
		screenWidth = getWidth();
		screenHeight = getHeight();
		// Costs are in money units and are checked against money before any production starts.
		vehicleNames = new String[5];
		vehicleCosts = new int[5];
		vehicleNames[0] = "基地车";
		vehicleNames[1] = "中型坦克";
		vehicleNames[2] = "修理车";
		vehicleNames[3] = "重型坦克";
		vehicleNames[4] = "火箭炮车";
		vehicleCosts[0] = 300;
		vehicleCosts[1] = 100;
		vehicleCosts[2] = 150;
		vehicleCosts[3] = 180;
		vehicleCosts[4] = 160;
		
		buildingNames = new String[4];
		buildingCosts = new int[4];
		builtCounts = new int[4];
		buildingNames[0] = "基地"; 
		buildingNames[1] = "发电厂";
		buildingNames[2] = "采矿场";
		buildingNames[3] = "兵工厂";
		buildingCosts[0] = 200; 
		buildingCosts[1] = 200;
		buildingCosts[2] = 300;
		buildingCosts[3] = 400;
		builtCounts[0] = 0; 
		builtCounts[1] = 0;
		builtCounts[2] = 0;
		builtCounts[3] = 0;
		debris = new Vector();
		effects = new Vector();
		startTimer();
	}
	/**
	 * Prepares a new battle on the given grid and unit list. It stores the references, so later
	 * changes to units are visible through the caller's Vector. power is set equal to maxPower,
	 * the number of own units. With 3 starting units the bar shows 3 of 3 and production stays
	 * refused until a power plant adds 2.
	 */
	public void buildLevel(int rows, int cols, ParserState[][] cellGrid, Vector unitList, int startMoney, 
		boolean aiOn, int diff, int gameMode)
	{
		mapRows = rows;
		mapCols = cols;
		cells = cellGrid;
		units = unitList;
		money = startMoney;
		aiEnabled = aiOn;
		difficulty = diff;
		mode = gameMode;
		switch (difficulty){
		case 0: 
			tickDelay = 60;
			break;
		case 1: 
			tickDelay = 50;
			break;
		case 2: 
			tickDelay = 40;
			break; 
		case 3: 
			tickDelay = 20;
			break;
		}
		// cells is indexed [column][row], so the outer loop runs over columns.
		for (int idx = 0; idx < mapCols; ++idx)//初始化地块的云
			for (int idy = 0; idy < mapRows; ++idy)
				cells[idx][idy].fogged = true;
		// The extra column shows a partly visible column at the right edge: a width of 176 gives
		// 176 / 20 + 1 = 9 columns.
		visibleCols = screenWidth / tileSize + 1;
		visibleRows = screenHeight / tileSize;
		viewX = 0;
		viewY = 0;
		cursorX = 2;
		cursorY = 2;
		selectedUnit = -1;//没有被选中
		pendingType = -1;//没有被选中
		selectedBuildType = -1;//没有被选中
		multiSelect = false;//是否多选
		debris.removeAllElements();
		effects.removeAllElements();
		// Only group 0 (own) units count toward the starting power.
		int count = 0;
		for (int idz = 0; idz < units.size(); ++idz)
			if (((Tile)units.elementAt(idz)).group == 0)
				count++;
		maxPower = count;
		power = maxPower;
		mainMenuOpen = false;//选中是否打开界面
		mainMenuIndex = 0;
		scrollMode = false;//是否滚动，判断是否打开地图查看
		showBuildRange = false;//是否显示可建造范围
		demolishOpen = false;//是否打开拆除选项
		buildMenuOpen = false;
		buildMenuIndex = 0;
		produceMenuOpen = false;
		produceMenuIndex = 0;
		menuHighlight = -1;
		producingType = -1;
		produceTime = 0;
		produceElapsed = 0;
		constructStage = -1;
		constructType = -1;
		constructX = 0;
		constructY = 0;
		result = 0;
		killCount = 0;
		destroyedBuildings = 0;
		spawnTicks = 0;
		captureGoal = 50;
		captureRate = 2;
		 animStep = 1;
		moveCooldown = 10;
		menuActive = false;
	}
	/**
	 * Draws in layers from back to front: for each visible cell its terrain, build-range tint,
	 * building sprite with health bar, and fog; then debris, the construction animation, the
	 * production bar, units, shells and explosions, the cursor, the HUD, and finally any open
	 * overlay. Because shells advance and deal damage here, the speed of combat follows the
	 * repaint rate.
	 */
	public void paint(Graphics graphics) {//绘制战争界面

		for (int row = 0; row < visibleRows; ++row) {
			for (int col = 0; col < visibleCols; ++col) 
			{
				// Only terrain values 0 to 14 have a tile image. Other values draw no ground.
				if (cells[viewX + col][viewY + row].count >= 0 && cells[viewX + col][viewY + row].count < 15)
					graphics.drawImage(terrainTiles[((int)(cells[viewX + col][viewY + row].count))], col * tileSize, row * tileSize, 16 | 4);//绘制地形
				if (showBuildRange)
					drawBuildableCell(graphics, col, row);
				if (cells[viewX + col][viewY + row].index != -1)
				{
					// The 24-pixel sprite starts 4 pixels up and left of its 20-pixel tile, so it
					// overhangs. index picks the sprite column and owner the row.
					drawBuildingFrame(graphics,
						cells[viewX + col][viewY + row].index, cells[viewX + col][viewY + row].owner, col * tileSize - 4, row * tileSize - 4);
					// showHealth marks the building whose health bar shows. health, 0 to 24, is
					// also the bar width in pixels, so 12 fills half.
					if (cells[viewX + col][viewY + row].showHealth)
					{
						graphics.setColor(0xFFFFFF);
						graphics.fillRect(col * tileSize - 4, row * tileSize - 6, 24, 4);
						graphics.setColor(0x00FF00);
						graphics.fillRect(col * tileSize - 4, row * tileSize - 6, cells[viewX + col][viewY + row].health, 3);
						graphics.setColor(0x000000);
						graphics.drawRect(col * tileSize - 4, row * tileSize - 6, 24, 3);
					}
				}
				// When alarm.active is false, no fog is drawn at all.
				if (alarm.active && viewX + col < mapCols && viewY + row < mapRows) 
				{
					// Cells in base range are never covered by fog.
					if (cells[col + viewX][row + viewY].fogged && !cells[col + viewX][row + viewY].inBaseRange)//迷雾
						graphics.drawImage(fogImage, col * tileSize, row * tileSize, 16 | 4);
				}
			}
			// Draws a strip at the right edge of each row, over the extra partial column.
			graphics.drawImage(rowImage, screenWidth - 8, row * tileSize, 16 | 4);//绘制黑线底
		}
		for (int i = 0; i < debris.size(); ++i){//绘制残骸
			Point point = (Point)debris.elementAt(i);
			graphics.drawImage(debrisImage, point.column - viewX * tileSize, point.row - viewY * tileSize, 16 | 4);
		}
		if (constructStage != -1)
			drawConstructing(graphics);
		if (producingType != -1)
			drawProduceProgress(graphics);
		for (int i = 0; i < units.size(); ++i) //绘制单位
		{
			Tile unit = (Tile)units.elementAt(i);
			// && binds tighter than ||, so own units are always drawn, while enemy units are drawn
			// only when fog is off or their cell is clear.
			if (unit.group == 0 || unit.group == 1 && (!alarm.active || !cells[unit.gridX()][unit.gridY()].fogged))
			{
				// The test uses pixels, and drawUnit skips anything whose position falls outside
				// the screen.
				if (unit.pixelX >= viewX * tileSize && unit.pixelX <= viewX * tileSize + screenWidth && unit.pixelY >= viewY * tileSize && unit.pixelY <= viewY * tileSize + screenHeight)
					drawUnit(graphics,
						unit.kind, unit.group, unit.direction, unit.showHealth, unit.pixelX - viewX * tileSize, unit.pixelY - viewY * tileSize,
						unit.hp, unit.maxHp, unit.selected);
				// The load bar is shown only for an own kind 5 unit standing on ore terrain (count
				// 9) while it holds some load.
				if (unit.kind == 5 && unit.group == 0 && cells[unit.gridX()][unit.gridY()].count == 9 && unit.load > 0)
				{
					graphics.setColor(0xff8000);
					// The load bar is 18 pixels scaled by load over captureGoal: 25 of 50
					// gives 9 pixels.
					graphics.fillRect(unit.pixelX - viewX * tileSize, unit.pixelY - viewY * tileSize, 18 * unit.load / captureGoal, 2);
					graphics.setColor(0x000000);
					graphics.drawRect(unit.pixelX - viewX * tileSize, unit.pixelY - viewY * tileSize, 18, 2);
				}
			}
		}
		for (int i = 0; i < effects.size(); ++i){
			LineStepper stepper = (LineStepper)effects.elementAt(i);
			// explosionFrame -1 means the shell is in flight. attackType 0 draws a dot; any
			// other value draws the image for the firer's direction. On arrival the explosion
			// starts at frame 0.
			if (stepper.explosionFrame == -1){
				int x = stepper.currentX - viewX * tileSize;
				int y = stepper.currentY - viewY * tileSize;
				if (stepper.attackType == 0){//绘制效果
					graphics.setColor(0xFFFF00);
					graphics.fillArc((int)x, (int)y, 2, 2, 0, 360);
					graphics.setColor(0);
					graphics.drawArc((int)x, (int)y, 2, 2, 0, 360);
				}
				else {
					graphics.drawImage(shellImages[stepper.firer.direction], x, y, 0);
				}
				// advance returning false means the shell has arrived, which switches it to
				// explosion frame 0.
				if (!stepper.advance())
					stepper.explosionFrame = 0;
			}
			else {
				// Damage is applied on every frame from 0 through 4, so each shell strikes its
				// cell five times. For example, a type 0 shell takes 5 × 4 = 20 hp from a kind 1
				// unit.
				applyDamage(stepper.attackType, stepper.getColumn(), stepper.getRow(), stepper.firer.group, stepper.firer);
				if (stepper.explosionFrame >= 0 && stepper.explosionFrame < 4){//绘制效果
					// The 32-pixel explosion is centred on the 20-pixel cell by moving it 10
					// pixels up and left from the impact point.
					drawExplosion(stepper.endX - viewX * tileSize - 10, stepper.endY - viewY * tileSize - 10, graphics, stepper.explosionFrame);
					stepper.explosionFrame++;
				}
				else {
					effects.removeElement(stepper);
				}
			}
		}
		// The cursor image sits 8 pixels right of and below its cell's corner.
		graphics.drawImage(cursorImage, cursorX * tileSize + 8, 
			cursorY * tileSize + 8, 0);//绘制光标
		drawHud(graphics);
		if (mainMenuOpen) drawMainMenu(graphics);
		if (scrollMode)	drawMinimap(graphics);
		if (buildMenuOpen) drawBuildMenu(graphics);
		if (produceMenuOpen) drawProduceMenu(graphics);
		if (demolishOpen) drawDemolishDialog(graphics);
		if (result != 0) drawResult(graphics);
		if (alarm.briefingShown) drawBriefing(graphics, frame / 5, alarm.wave);
	}
	/**
	 * Keys are read through MIDP game actions: 1 up, 2 left, 5 right, 6 down, 8 fire. -6 and -7
	 * are the left and right soft keys. While any menu is open, up and down move its highlight
	 * with wrap-around, the left soft key or fire applies the choice, and -7 closes every menu.
	 * With no menu open, the keys either scroll the map (scroll mode) or move the cursor and
	 * command units.
	 */
	public void keyPressed(int keyCode)
	{//按键处理
		if (result != 0)
			return;
		int gameAction = getGameAction(keyCode);
		if (mainMenuOpen || buildMenuOpen || produceMenuOpen || demolishOpen)//打开了二级菜单
		{
			if (mainMenuOpen){
			if (gameAction == 1){//上按钮被按下
				// Wraps around: moving up from row 0 gives -1, which becomes mainMenuSize - 1, so
				// row 3 in the four-item main menu.
				mainMenuIndex--;
				if (mainMenuIndex == -1) 
					mainMenuIndex = mainMenuSize - 1;
				repaint();//重新绘制
				serviceRepaints();
				return;
			}
			if (gameAction == 6){//下按钮被按下
				mainMenuIndex++;
				if (mainMenuIndex == mainMenuSize) 
					mainMenuIndex = 0;
				repaint();
				serviceRepaints();
				return;
			}
			// applyMenuChoice may open the build menu or the demolish dialog, which the next
			// branch of keyPressed then handles.
			if (keyCode == -6 || gameAction == 8) {//左软键或确定键被按下
				applyMenuChoice(1);
				mainMenuIndex = 0;
				mainMenuOpen = false;
			}
			}else if (buildMenuOpen){//建造菜单
			if (gameAction == 1){
				buildMenuIndex--;
				if (buildMenuIndex == -1) 
					buildMenuIndex = buildMenuSize - 1;
				repaint();
				serviceRepaints();
				return;
			}
			if (gameAction == 6){
				buildMenuIndex++;
				if (buildMenuIndex == buildMenuSize) 
					buildMenuIndex = 0;
				repaint();
				serviceRepaints();
				return;
			}
			if (keyCode == -6 || gameAction == 8){
				applyMenuChoice(2);
				buildMenuIndex = 0;
				buildMenuOpen = false;
			}
			}
			else if (produceMenuOpen){//生产菜单
			if (gameAction == 1){
				produceMenuIndex--;
				if (produceMenuIndex == -1) 
					produceMenuIndex = produceMenuSize - 1;
				repaint();
				serviceRepaints();
				return;
			}
			if (gameAction == 6){
				produceMenuIndex++;
				if (produceMenuIndex == produceMenuSize) 
					produceMenuIndex = 0;
				repaint();
				serviceRepaints();
				return;
			}
			if (keyCode == -6 || gameAction == 8){
				applyMenuChoice(4);
				produceMenuIndex = 0;
				produceMenuOpen = false;
			}
			}else if (demolishOpen && (keyCode == -6 || gameAction == 8)){//确认拆除
			if (cells[cursorX + viewX][cursorY + viewY].index == 2 && cells[cursorX + viewX][cursorY + viewY].owner == 0 && 
				producingType != -1 && produceX == cursorX + viewX && produceY == cursorY + viewY)
			{
				producingType = -1;
				produceX = -1;
				produceY = -1;
			}
			// Demolishing an own power plant takes back its 2 power capacity, never going below 0.
			if (cells[cursorX + viewX][cursorY + viewY].index == 1 && cells[cursorX + viewX][cursorY + viewY].owner == 0)
			{
				maxPower -= 2;
				if (maxPower < 0) maxPower = 0;
			}
			// Integer division halves the refund: a 300 refinery returns 150.
			money += (int)buildingCosts[(int)cells[cursorX + viewX][cursorY + viewY].index] / 2;
			cells[cursorX + viewX][cursorY + viewY].index = -1;
			cells[cursorX + viewX][cursorY + viewY].health = 0;
			demolishOpen = false;
			menuActive = false;
			}
			// The right soft key cancels whichever menu or dialog is open.
			if (keyCode == -7){
			menuActive = false;
			mainMenuIndex = 0;
			mainMenuOpen = false;
			buildMenuIndex = 0;
			buildMenuOpen = false;
			produceMenuIndex = 0;
			produceMenuOpen = false;
			demolishOpen = false;
			}
		}
		else {
			if (scrollMode){//地图浏览模式
			// Scroll mode moves the view one cell per key press and stays inside the map. Fire or
			// either soft key leaves scroll mode.
			if (gameAction == 2 && viewX > 0) viewX--;
			if (gameAction == 5 && viewX < mapCols - visibleCols) viewX++;
			if (gameAction == 1 && viewY > 0) viewY--;
			if (gameAction == 6 && viewY < mapRows - visibleRows) viewY++;
			if (gameAction == 8 || keyCode == -6 || keyCode == -7) scrollMode = false;
			} 
			else {
			// The left soft key opens the main menu unless alarm.briefingShown is set.
			if (keyCode == -6 && !alarm.briefingShown){//左按钮被按下，打开主菜单
				mainMenuOpen = true;
				menuActive = true;
				repaint();
				serviceRepaints();
				return;
			}
			// Clears unit selection, group selection, the picked building and every health bar.
			if (keyCode == -7){//右按钮被按下，撤销所有选定项
				for (int idx = 0; idx < units.size(); ++idx)
					((Tile)units.elementAt(idx)).selected = false;
				selectedUnit = -1;
				pendingType = -1;
				selectedBuildType = -1;
				multiSelect = false;
				for (int idx = 0; idx < mapCols; ++idx)
					for (int idy = 0; idy < mapRows; ++idy)
					cells[idx][idy].showHealth = false;
				showBuildRange = false;
				return;
			}
			// Steps through units after the selected one, wrapping to the start, until it finds an
			// own unit. With 3 units and unit 1 selected, unit 2 is tried and then unit 0. It
			// stops after reaching the starting index again.
			if (keyCode == 42){//*被按下,切换下一个单位
				int candidate = (int)selectedUnit;
				while (++candidate < 0 || candidate >= units.size() || ((Tile)units.elementAt(candidate)).group != 0){
				if (candidate >= units.size() - 1) candidate = -1;
				if (candidate == selectedUnit) 
					break;
				}
				if (candidate >= 0 && candidate < units.size())
					selectUnit(candidate);
				return;
			}
			// Picking a building is cancelled first. The key then toggles between all own combat
			// kinds (1, 3, 4) being selected and nothing being selected.
			if (keyCode == 35){//#被按下,多选设置
				if (selectedBuildType != -1){
				for (int idx = 0; idx < mapCols; ++idx)
					for (int idy = 0; idy < mapRows; ++idy)
					cells[idx][idy].showHealth = false;
				selectedBuildType = -1;
				}
				if (!multiSelect){
				multiSelect = true;
				for (int idx = 0; idx < units.size(); ++idx)
					if (((Tile)units.elementAt(idx)).group == 0 && (((Tile)units.elementAt(idx)).kind == 1 || ((Tile)units.elementAt(idx)).kind == 3 || ((Tile)units.elementAt(idx)).kind == 4))
					((Tile)units.elementAt(idx)).selected = true;
				}else {
				selectedUnit = -1;
				pendingType = -1;
				multiSelect = false;
				for (int idx = 0; idx < units.size(); ++idx) //取消全部选择
					((Tile)units.elementAt(idx)).selected = false;
				}
				return;
			}
			// Keys 1, 3, 7 and 9 select own kind 1, 2, 3 and 4 units as a group, and 0 centres the
			// view on the own base.
			if (keyCode == 49){
				selectType(1);
				return;
			}
			if (keyCode == 51){
				selectType(2);
				return;
			}
			if (keyCode == 55){
				selectType(3);
				return;
			}
			if (keyCode == 57){
				selectType(4);
				return;
			}
			if (keyCode == 48){
				focusOnBase();
				return;
			}
			// The cursor moves within the visible area and only the old and new cells are
			// repainted, with 4 extra pixels for the overhang of building sprites. At the edge the
			// view scrolls one cell and the whole screen repaints.
			if (gameAction == 2 || gameAction == 5 || gameAction == 1 || gameAction == 6){//左右上下按下
				if (gameAction == 2){
				if (cursorX > 0){
					cursorX--;
					repaint(cursorX * tileSize, cursorY * tileSize, 2 * (tileSize + 4), tileSize + 4);
					serviceRepaints();
					return;
				}
				if (viewX > 0) 
						viewX--;
				}
				// Moving right or down is allowed only while the cursor's map cell is not on the
				// last column or row.
				if (gameAction == 5 && cursorX + viewX < mapCols - 1){
					if (cursorX < visibleCols - 1){
					cursorX++;
					repaint((cursorX - 1) * tileSize, cursorY * tileSize, 2 * (tileSize + 4), tileSize + 4);
					serviceRepaints();
					return;
					}
					if (viewX < mapCols) 
						viewX++;
					
				}
				if (gameAction == 1){
					if (cursorY > 0){
						cursorY--;
						repaint(cursorX * tileSize, cursorY * tileSize, tileSize + 4, 2 * (tileSize + 4));
						serviceRepaints();
						return;
					}
					if (viewY > 0) 
						viewY--;
				}
				if (gameAction == 6 && cursorY + viewY < mapRows - 1){
					if (cursorY < visibleRows - 1){
						cursorY++;
						repaint(cursorX * tileSize, (cursorY - 1) * tileSize, tileSize + 4, 2 * (tileSize + 4));
						serviceRepaints();
						return;
					}
					if (viewY < mapRows) 
						viewY++;
				}
				repaint();
				serviceRepaints();
			} else if (gameAction == 8){
				// Any exception in this handling drops every selection and health bar instead of
				// ending the game loop.
				try {//地图部分和单位选定
				int unitIndex = findUnitAt(cursorX + viewX, cursorY + viewY);
				if (multiSelect){//多选状态
					// In multi-select, fire on an own building ends multi-select and picks that
					// building. Fire anywhere else sends all combat units to the cell.
					if (cells[viewX + cursorX][viewY + cursorY].index != -1 && cells[viewX + cursorX][viewY + cursorY].owner == 0)
					{
						selectedUnit = -1;
						pendingType = -1;
						multiSelect = false;
						for (int idx = 0; idx < units.size(); ++idx) 
							((Tile)units.elementAt(idx)).selected = false;
						selectedBuildType = (int)cells[viewX + cursorX][viewY + cursorY].index;
						for (int idx = 0; idx < mapCols; ++idx)
							for (int idy = 0; idy < mapRows; ++idy)
							cells[idx][idy].showHealth = false;
						cells[viewX + cursorX][viewY + cursorY].showHealth = true;
						// A factory (index 3) opens the produce menu only while it has health and
						// no production is running.
						if (selectedBuildType == 3 && cells[viewX + cursorX][viewY + cursorY].health > 0 && producingType == -1){
							produceMenuOpen = true;
							menuActive = true;
							repaint();
							serviceRepaints();
						}
					} else {
						// Setting column and row only sets the unit's target cell. updateUnit then
						// walks the unit there one step per tick.
						for (int idx = 0; idx < units.size(); ++idx)
							if (((Tile)units.elementAt(idx)).group == 0 && (((Tile)units.elementAt(idx)).kind == 1 || ((Tile)units.elementAt(idx)).kind == 3 || ((Tile)units.elementAt(idx)).kind == 4)) {
							((Tile)units.elementAt(idx)).column = cursorX + viewX;
							((Tile)units.elementAt(idx)).row = cursorY + viewY;
							}
					}
					return;
				}
				if (unitIndex == -1 && inBounds(viewX + cursorX, viewY + cursorY)){//光标处没有单位
					if (cells[viewX + cursorX][viewY + cursorY].index != -1 && cells[viewX + cursorX][viewY + cursorY].owner == 0)
					{
						if (selectedUnit >= 0 && selectedUnit < units.size()){
							// A selected kind 5 unit sent to a refinery (index 2) is given that
							// cell as its target so it can unload. Any other selected unit is
							// deselected.
							if ((int)((Tile)units.elementAt(selectedUnit)).kind != 5 || cells[viewX + cursorX][viewY + cursorY].index != 2) {
								for (int idx = 0; idx < units.size(); ++idx) ((Tile)units.elementAt(idx)).selected = false;
								selectedUnit = -1;
								pendingType = -1;
								multiSelect = false;
							} else {
								((Tile)units.elementAt(selectedUnit)).column = cursorX + viewX;
								((Tile)units.elementAt(selectedUnit)).row = cursorY + viewY;
							}
						}
						selectedBuildType = (int)cells[viewX + cursorX][viewY + cursorY].index;
						for (int idx = 0; idx < mapCols; ++idx)
							for (int idy = 0; idy < mapRows; ++idy)
							cells[idx][idy].showHealth = false;
						cells[viewX + cursorX][viewY + cursorY].showHealth = true;
						if (selectedBuildType == 3 && cells[viewX + cursorX][viewY + cursorY].health > 0 && producingType == -1) 
						{
							produceMenuOpen = true;
							menuActive = true;
							repaint();
							serviceRepaints();
						}
						// Picking the living own base shows the buildable cells marked by
						// markRange.
						if (selectedBuildType == 0 && cells[viewX + cursorX][viewY + cursorY].health > 0)
						{
							showBuildRange = true;
							repaint();
							serviceRepaints();
						}
						if (selectedBuildType == 2 && cells[viewX + cursorX][viewY + cursorY].health > 0){
							repaint();
							serviceRepaints();
						}
						return;
					}
				} 
				// With nothing selected, fire on an own unit selects it and clears any picked
				// building.
				if (selectedUnit == -1 && pendingType == -1 && unitIndex != -1 && ((Tile)units.elementAt(unitIndex)).group == 0){
					if (selectedBuildType != -1){
						for (int idx = 0; idx < mapCols; ++idx)
							for (int idy = 0; idy < mapRows; ++idy)
							cells[idx][idy].showHealth = false;
						selectedBuildType = -1;
					}
					if (units.size() != 0 && unitIndex >= 0 && unitIndex < units.size()){
						selectedUnit = unitIndex;
						((Tile)units.elementAt(unitIndex)).selected = true;
					}
					return;
				}
				// Fire on an enemy sends the selected unit to that cell, which updateUnit treats
				// as an attack. Fire on another own unit moves the selection to it. Fire on an
				// empty cell moves the selected unit there.
				if (selectedUnit != -1 && pendingType == -1 && selectedUnit != unitIndex)
				{//已选中单位时点击其他位置
					if (unitIndex != -1){
						if (units.size() != 0 && unitIndex >= 0 && unitIndex < units.size() && ((Tile)units.elementAt(unitIndex)).group == 1){
						((Tile)units.elementAt(selectedUnit)).column = cursorX + viewX;
						((Tile)units.elementAt(selectedUnit)).row = cursorY + viewY;
						} else if (((Tile)units.elementAt(unitIndex)).group == 0){
						if (selectedUnit < 0 || selectedUnit >= units.size()){
							for (int idx = 0; idx < units.size(); ++idx)
								((Tile)units.elementAt(idx)).selected = false;
							pendingType = -1;
							unitIndex = findUnitAt(cursorX + viewX, cursorY + viewY);
						}
						else ((Tile)units.elementAt(selectedUnit)).selected = false;
						selectedUnit = unitIndex;
						multiSelect = false;
						if (selectedUnit >= 0 && selectedUnit < units.size())
							((Tile)units.elementAt(selectedUnit)).selected = true;
						}
					} else if (units.size() != 0 && selectedUnit >= 0 && selectedUnit < units.size()) {
						((Tile)units.elementAt(selectedUnit)).column = cursorX + viewX;
						((Tile)units.elementAt(selectedUnit)).row = cursorY + viewY;
					}
					return;
				}
				// Fire again on the selected unit turns it into a group selection of its kind. A
				// kind 0 unit standing on count 0 terrain is removed instead and becomes base
				// construction at its cell.
				if (selectedUnit != -1 && pendingType == -1 && selectedUnit == unitIndex){
					if (((Tile)units.elementAt(unitIndex)).group == 0){
						pendingType = (int)((Tile)units.elementAt(unitIndex)).kind;
						if (pendingType != 0){
						for (int idx = 0; idx < units.size(); ++idx)
							if ((int)((Tile)units.elementAt(idx)).kind == (int)pendingType && ((Tile)units.elementAt(idx)).group == 0)
							((Tile)units.elementAt(idx)).selected = true;
						selectedUnit = -1;
						}else if (constructStage == -1 && (int)cells[((Tile)units.elementAt(unitIndex)).gridX()][((Tile)units.elementAt(unitIndex)).gridY()].count == 0){
						constructStage = 0;
						constructType = 0;
						constructX = ((Tile)units.elementAt(unitIndex)).gridX();
						constructY = ((Tile)units.elementAt(unitIndex)).gridY();
						units.removeElementAt(unitIndex);
						selectedUnit = -1;
						}
					}
					return;
				}
				// Group orders: an empty cell or an enemy unit becomes the target of every own
				// unit of pendingType, while fire on an own unit switches back to selecting that
				// single unit.
				if (pendingType != -1){
					if (unitIndex == -1) {
						for (int idx = 0; idx < units.size(); ++idx)
							if (((Tile)units.elementAt(idx)).group == 0 && (int)((Tile)units.elementAt(idx)).kind == (int)pendingType) {
							((Tile)units.elementAt(idx)).column = cursorX + viewX;
							((Tile)units.elementAt(idx)).row = cursorY + viewY;
							}
					} else if (((Tile)units.elementAt(unitIndex)).group == 1) {
						for (int idx = 0; idx < units.size(); ++idx) 
							if (((Tile)units.elementAt(idx)).group == 0 && (int)((Tile)units.elementAt(idx)).kind == (int)pendingType) 
							{
							((Tile)units.elementAt(idx)).column = cursorX + viewX;
							((Tile)units.elementAt(idx)).row = cursorY + viewY;
							}
					} else if (units.size() != 0 && unitIndex >= 0 && unitIndex < units.size() && (int)unitIndex != -1 && (int)pendingType != -1)
					{
						for (int idx = 0; idx < units.size(); ++idx)
							if ((int)((Tile)units.elementAt(idx)).kind == (int)pendingType) 
							((Tile)units.elementAt(idx)).selected = false;
						selectedUnit = (int)unitIndex;
						((Tile)units.elementAt(selectedUnit)).selected = true;
						pendingType = -1;
					}
					return;
				}
				} catch (Exception exception){
					System.out.println("error");
					for (int idx = 0; idx < units.size(); ++idx) 
						((Tile)units.elementAt(idx)).selected = false;
					selectedUnit = -1;
					pendingType = -1;
					selectedBuildType = -1;
					multiSelect = false;
					for (int idx = 0; idx < mapCols; ++idx)
						for (int idy = 0; idy < mapRows; ++idy)
						cells[idx][idy].showHealth = false;
				}
			}
			}
		}
	}
	/**
	 * Runs GameTickTask every 150 ms after a first delay of 150 ms, on the Timer's own thread.
	 */
	public void startTimer(){
		timer=new Timer();
		timer.schedule(new GameTickTask(this),150,150);
	}
	/**
	 * The sheet holds 20-pixel frames with the column given by kind and the row by direction. The
	 * clip limits drawing to one frame and is then reset to the whole canvas. The bar is hp scaled
	 * to 20 pixels: 15 of 30 hp gives 10. Because && binds first, the bar shows for a damaged unit
	 * of any kind but 0, or for any selected unit.
	 */
	public void drawUnit(Graphics graphics, int kind, int camp, int direction,
		boolean showHealth, int ax, int ay, int hp, int maxHp, boolean selected)
	{//绘制单位
		if (ax < 0||ax >= screenWidth||ay < 0||ay >= screenHeight) return;
		int slice = 20;//大小
		int clipX=0;
		int clipY=0;
		int sliceHeight=getHeight();
		int sliceWidth=getWidth();
		graphics.setClip(ax, ay, slice, slice);
		if (camp == 0)
			graphics.drawImage(weapon1Image,ax - slice * kind ,ay - slice * direction,20) ;
		if (camp == 1)
			graphics.drawImage(weapon2Image,ax - slice * kind ,ay - slice * direction,20);
		graphics.setClip(clipX, clipY,sliceWidth,sliceHeight);
		if (showHealth&&(int)kind != 0||selected) //绘制血量条
		{
			if ((int)camp == 0) graphics.setColor(255, 0, 0);
			else graphics.setColor(0, 0, 255);
			graphics.fillRect(ax, ay, slice * hp / maxHp, 2);
			graphics.setColor(0, 0, 0);
			graphics.drawRect(ax, ay, slice, 2);
		}
	}
	/**
	 * Same clipping technique as drawUnit, with 24-pixel frames from the building sheet.
	 */
	public void drawBuildingFrame(Graphics graphics, int i, int punded, int ax, int ay)
	{//绘制建筑物外框
		int slice = 24;
		int clipX=0;
		int clipY=0;
		int sliceHeight=getHeight();
		int sliceWidth=getWidth();
		graphics.setClip(ax, ay, slice, slice);//绘制建筑物外框
		graphics.drawImage(buildingSprite, ax - slice * i,ay - slice * punded, 20);
		graphics.setClip(clipX, clipY, sliceWidth, sliceHeight);//恢复剪裁区
	}
	/**
	 * bombImage is a horizontal strip of 32-pixel frames, and frame picks one of them. Unlike the
	 * other sprite methods, this one saves the current clip and restores it afterwards.
	 */
	public void drawExplosion(int ax, int ay, Graphics graphics, int frame)
	{//绘制爆炸效果
		
		if (ax < 0||ax >= screenWidth||ay < 0||ay >= screenHeight) return;
		int clipX=graphics.getClipX();
		int clipY=graphics.getClipY();
		int clipH=graphics.getClipHeight();
		int clipW=graphics.getClipWidth();//上一次剪切

		graphics.setClip(ax, ay, 32, 32);
		graphics.drawImage(bombImage, ax - 32*frame, ay, 20);//绘制爆炸效果

		graphics.setClip(clipX, clipY,clipW,clipH);//恢复剪裁区
	}
	/**
	 * A cell is tinted when it is in base range, its terrain is passable (count 0 to 8) and its
	 * count is not 15.
	 */
	public void drawBuildableCell(Graphics graphics, int col, int row)
	{//标出基地范围内可建造的格子
		graphics.setColor(200, 255, 200);
		if (cells[viewX + col][viewY + row].inBaseRange && isPassable(viewX + col, viewY + row) && cells[viewX + col][viewY + row].count != 15)
			graphics.fillRect(col * tileSize, row * tileSize, tileSize, tileSize);
	}

	/**
	 * For each unit: enemy combat units, and own combat units that have reached their target, look
	 * for an enemy unit inside their sight diamond and chase it. Enemy units that find none go
	 * after the first player building in range. Then updateUnit moves the unit or makes it act. An
	 * exception for one unit is swallowed so that the rest still update.
	 */
	public void updateUnits(){//更新单位
		for (int i = 0; i < units.size(); ++i)
			try {
			Tile unit = (Tile)units.elementAt(i);
			// && binds first: every enemy unit searches, but an own unit searches only when idle
			// at its target, so a player order is not overridden while the unit is travelling.
			if (unit.group == 1 || unit.group == 0 && unit.column == unit.gridX() && unit.row == unit.gridY())
				if (unit.kind == 1 || unit.kind == 3 || unit.kind == 4){
					// sightRange is the search range here and the reveal range in revealAround.
					int rangeUnit = findUnitInRange(unit.group, unit.gridX(), unit.gridY(), unit.sightRange);
					if (rangeUnit >= 0 && rangeUnit < units.size()) {
						unit.column = ((Tile)units.elementAt(rangeUnit)).gridX();
						unit.row = ((Tile)units.elementAt(rangeUnit)).gridY();
					} else if (unit.group == 1) if (unit.kind == 1 || unit.kind == 3 || unit.kind == 4) {
						Point target = new Point(-1, -1);
						if (findTargetInRange(unit.group, unit.gridX(), unit.gridY(), unit.sightRange, target)){
							unit.column = (int)target.column;
							unit.row = (int)target.row;
						}
					}
				}
			updateUnit(unit);
			} catch (Exception exception) {
			}
	}
	/**
	 * A kind 5 unit carrying a load whose target is an index 2 building at squared
	 * distance 1 or less pays the load into money. It then heads back to the nearest cell whose
	 * count is 9.
	 */
	public void updateUnit(Tile unit){
		//更新单个单位
		if (unit.kind == 5 && unit.load > 0 && (inBounds(unit.column, unit.row)) 
			&& (int)cells[unit.column][unit.row].index == 2 && distanceSquared(unit.column, unit.row, unit.gridX(), unit.gridY()) <= 1)
		{
			money += unit.load;
			unit.load = 0;
			findNearestOre(unit);
		}
		int unitIdx;
		// Combat kinds 1, 3 and 4 fire at an enemy unit on their target cell once it is within
		// their attackRange. The range is compared squared, so range 3 reaches squared
		// distance 9. Out of range, they move on toward it.
		if (unit.kind == 1 || unit.kind == 3 || unit.kind == 4){
			unitIdx = findUnitAt(unit.column, unit.row);
			if (unitIdx >= 0 && unitIdx < units.size() && ((Tile)units.elementAt(unitIdx)).group != unit.group){
				if (distanceSquared(unit.column, unit.row, unit.gridX(), unit.gridY()) <= unit.attackRange * unit.attackRange){
					// Picks the facing toward the target, with the vertical axis winning ties: 0
					// up, 1 down, 2 left, 3 right. A target 2 up and 2 left gives 0.
					if (unit.row - unit.gridY() < 0 && abs(unit.row - unit.gridY()) >= abs(unit.column - unit.gridX()))
						unit.direction = 0;
					else if (unit.row - unit.gridY() >= 0 && abs(unit.row - unit.gridY()) >= abs(unit.column - unit.gridX()))
						unit.direction = 1;
					else if (unit.column - unit.gridX() < 0 && abs(unit.row - unit.gridY()) < abs(unit.column - unit.gridX()))
						unit.direction = 2;
					else if (unit.column - unit.gridX() >= 0 && abs(unit.row - unit.gridY()) < abs(unit.column - unit.gridX()))
						unit.direction = 3;//朝向角度判定
					// The muzzle point in the 20-pixel cell is the middle of the facing edge: top
					// (10, 0), bottom (10, 20), left (0, 10), right (20, 10).
					int offX = (int)0;
					int offY = (int)0;
					switch (unit.direction){
					case 0: offX = 10;break;
					case 1: offY = 20;offX = 10;break;
					case 2: offY = 10;break;
					case 3: offX = 20;offY = 10;break;
					}
					// Kind 4 fires type 1 shells, which do more damage and are drawn as images,
					// every 50 ticks. Other kinds fire type 0 every 10 ticks. Because frame 0 also
					// fires, the first shot leaves at once. frame then counts 1, 2 and so on until
					// it reaches the limit.
					int stepType = (int)0;
					if (unit.kind == 4) stepType = (int)1;
					int limit;
					if (stepType == 0) limit = (int)moveCooldown;
					else {
						limit = (int)moveCooldown * 5;
					}
					if ((int)unit.frame == limit || (int)unit.frame == 0){//发射炮弹
						// The shell aims at the centre of the target cell, in map pixels.
						effects.addElement(new LineStepper((int)stepType, unit.pixelX + offX, unit.pixelY + offY, unit.column * tileSize + 10, unit.row * tileSize + 10, unit));
						unit.frame = (int)0;
					}
					unit.frame++;
					return ;
				}
			}
			// Buildings are handled the same way: a building of another owner within range on the
			// target cell is fired upon.
			if (cells[unit.column][unit.row].owner != unit.group && cells[unit.column][unit.row].index != -1
				&& distanceSquared(unit.column, unit.row, unit.gridX(), unit.gridY()) <= unit.attackRange * unit.attackRange){
					if (unit.row - unit.gridY() < 0 && abs(unit.row - unit.gridY()) >= abs(unit.column - unit.gridX()))
						unit.direction = 0;
					else if (unit.row - unit.gridY() >= 0 && abs(unit.row - unit.gridY()) >= abs(unit.column - unit.gridX()))
						unit.direction = 1;
					else if (unit.column - unit.gridX() < 0 && abs(unit.row - unit.gridY()) < abs(unit.column - unit.gridX()))
						unit.direction = 2;
					else if (unit.column - unit.gridX() >= 0 && abs(unit.row - unit.gridY()) < abs(unit.column - unit.gridX()))
						unit.direction = 3;
					int offX = (int)0;
					int offY = (int)0;
					switch (unit.direction){
					case 0: offX = 10;break;
					case 1: offY = 20;offX = 10;break;
					case 2: offY = 10;break;
					case 3: offX = 20;offY = 10;break;
					}
					int stepType = (int)0;
					if (unit.kind == 4) stepType = (int)1;
					int limit;
					if (stepType == 0) limit = (int)moveCooldown;
					else 
						limit = (int)moveCooldown * 5;
					if ((int)unit.frame == limit || (int)unit.frame == 0){
						effects.addElement(new LineStepper((int)stepType, unit.pixelX + offX, unit.pixelY + offY, unit.column * tileSize + 10, unit.row * tileSize + 10, unit));
						unit.frame = (int)0;
					}
					unit.frame++;
					return;
			}
		}
		// At the target, a kind 5 unit on a count-9 cell loads captureRate per tick from the
		// cell's ore until load reaches captureGoal. At 2 and 50 that takes 25 ticks.
		// It then heads for the nearest own index 2 building. A cell whose ore runs out becomes
		// count 0.
		if (unit.column == unit.gridX() && unit.row == unit.gridY()){
			unit.showHealth = false;
			if (unit.kind == 5 && inBounds(unit.column, unit.row) && (int)cells[unit.column][unit.row].count == 9)
			{
				if (unit.load < captureGoal){
					unit.load += captureRate;
					cells[unit.column][unit.row].ore -= captureRate;
					if (cells[unit.column][unit.row].ore <= 0){
						cells[unit.column][unit.row].count = 0;
						findNearestRefinery(unit);
					}
				} else 
					findNearestRefinery(unit);
			}
			// A repair unit (kind 2) that has reached its target heals one point per tick. It
			// picks the first damaged own unit above, below, left or right of it, and only then a
			// damaged own building in the same order, up to the building maximum of 24.
			if (unit.kind == 2){
				unitIdx = findUnitAt(unit.gridX(), unit.gridY() - 1);
				if (unitIdx != -1 && (int)((Tile)units.elementAt(unitIdx)).hp < (int)((Tile)units.elementAt(unitIdx)).maxHp && ((Tile)units.elementAt(unitIdx)).group == unit.group)
				{
					++((Tile)units.elementAt(unitIdx)).hp;
					((Tile)units.elementAt(unitIdx)).showHealth = true;
					return;
				}
				unitIdx = findUnitAt(unit.gridX(), unit.gridY() + 1);
				if (unitIdx != -1 && (int)((Tile)units.elementAt(unitIdx)).hp < (int)((Tile)units.elementAt(unitIdx)).maxHp && ((Tile)units.elementAt(unitIdx)).group == unit.group)
				{
					++((Tile)units.elementAt(unitIdx)).hp;
					((Tile)units.elementAt(unitIdx)).showHealth = true;
					return;
				}
				unitIdx = findUnitAt(unit.gridX() - 1, unit.gridY());
				if (unitIdx != -1 && (int)((Tile)units.elementAt(unitIdx)).hp < (int)((Tile)units.elementAt(unitIdx)).maxHp && ((Tile)units.elementAt(unitIdx)).group == unit.group)
				{
					++((Tile)units.elementAt(unitIdx)).hp;
					((Tile)units.elementAt(unitIdx)).showHealth = true;
					return;
				}
				unitIdx = findUnitAt(unit.gridX() + 1, unit.gridY());
				if (unitIdx != -1 && (int)((Tile)units.elementAt(unitIdx)).hp < (int)((Tile)units.elementAt(unitIdx)).maxHp && ((Tile)units.elementAt(unitIdx)).group == unit.group)
				{
					++((Tile)units.elementAt(unitIdx)).hp;
					((Tile)units.elementAt(unitIdx)).showHealth = true;
					return;
				}
				if (inBounds(unit.gridX(), unit.gridY() - 1) && cells[unit.gridX()][unit.gridY() - 1].health < 24 && cells[unit.gridX()][unit.gridY() - 1].owner == unit.group && cells[unit.gridX()][unit.gridY() - 1].index != -1)
				{
					cells[unit.gridX()][unit.gridY() - 1].showHealth = true;
					cells[unit.gridX()][unit.gridY() - 1].health++;
					// showHealth is cleared at full health so the health bar hides.
					if (cells[unit.gridX()][unit.gridY() - 1].health == 24) cells[unit.gridX()][unit.gridY() - 1].showHealth = false;
					return;
				}
				if (inBounds(unit.gridX(), unit.gridY() + 1) && cells[unit.gridX()][unit.gridY() + 1].health < 24 && cells[unit.gridX()][unit.gridY() + 1].owner == unit.group && cells[unit.gridX()][unit.gridY() + 1].index != -1)
				{
					cells[unit.gridX()][unit.gridY() + 1].showHealth = true;
					cells[unit.gridX()][unit.gridY() + 1].health++;
					if (cells[unit.gridX()][unit.gridY() + 1].health == 24) cells[unit.gridX()][unit.gridY() + 1].showHealth = false;
					return;
				}
				if (inBounds(unit.gridX() - 1, unit.gridY()) && cells[unit.gridX() - 1][unit.gridY()].health < 24 && cells[unit.gridX() - 1][unit.gridY()].owner == unit.group && cells[unit.gridX() - 1][unit.gridY()].index != -1)
				{
					cells[unit.gridX() - 1][unit.gridY()].showHealth = true;
					cells[unit.gridX() - 1][unit.gridY()].health++;
					if (cells[unit.gridX() - 1][unit.gridY()].health == 24) cells[unit.gridX() - 1][unit.gridY()].showHealth = false;
					return;
				}
				if (inBounds(unit.gridX() + 1, unit.gridY()) && cells[unit.gridX() + 1][unit.gridY()].health < 24 && cells[unit.gridX() + 1][unit.gridY()].owner == unit.group && cells[unit.gridX() + 1][unit.gridY()].index != -1)
				{
					cells[unit.gridX() + 1][unit.gridY()].showHealth = true;
					cells[unit.gridX() + 1][unit.gridY()].health++;
					if (cells[unit.gridX() + 1][unit.gridY()].health == 24) cells[unit.gridX() + 1][unit.gridY()].showHealth = false;
					return;
				}
			}
			return;
		}
		// Squared distance from each neighbour cell to the target. A side at the map edge keeps 0
		// and so sorts first, but chooseMove's own bounds checks reject it.
		int[] dist = new int[4];
		int[] order = new int[4];
		if (unit.pixelY > 0)
			dist[0] = distanceSquared(unit.column, unit.row, unit.gridX(), unit.gridY() - 1);
		if (unit.pixelY < mapRows * tileSize)
			dist[1] = distanceSquared(unit.column, unit.row, unit.gridX(), unit.gridY() + 1);
		if (unit.pixelX > 0)
			dist[2] = distanceSquared(unit.column, unit.row, unit.gridX() - 1, unit.gridY());
		if (unit.pixelX < mapCols * tileSize)
			dist[3] = distanceSquared(unit.column, unit.row, unit.gridX() + 1, unit.gridY());
		for (int i = 0; i < 4; ++i)
			order[i] = i;
		// Bubble sort by distance that carries the direction numbers along. With the target 3
		// right and 1 down, the distances are up 13, down 9, left 17, right 5, giving order 3, 1,
		// 0, 2.
		for (int i = 3; i >= 0; --i)
			for (int j = 0; j < i; ++j)
				if (dist[j] > dist[j + 1]){
					int tmpDist = dist[j + 1];
					dist[j + 1] = dist[j];
					dist[j] = tmpDist;
					int tmpDir = order[j + 1];
					order[j + 1] = order[j];
					order[j] = tmpDir;
				}
		// -1 means every direction is blocked, and the unit waits this tick.
		int dir = chooseMove(unit, order);
		if (dir == -1) return;
		unit.direction = dir;
		if (!unit.visible){
			switch (unit.direction){
			case 0:
				unit.pixelY -= unit.speed;
				break;
			case 1:
				unit.pixelY += unit.speed;
				break;
			case 2:
				unit.pixelX -= unit.speed;
				break;
			case 3:
				unit.pixelX += unit.speed;
				break;
			}
		}
	}
	/**
	 * Returns the first unit whose grid cell matches, or -1 for an empty cell or one outside the
	 * map.
	 */
	public int findUnitAt(int x, int y){//找到该地单位
		if (x < 0||x >= mapCols||y < 0||y >= mapRows) return -1;
		for (int i = 0; i < units.size(); ++i){
			Tile unit = (Tile)units.elementAt(i);
			if (unit.gridX() == x && unit.gridY() == y) return i;
		}
		return -1;
	}
	/**
	 * Like findUnitAt, but skips units of the given camp.
	 */
	public int findEnemyAt(int camp, int x, int y){
		if (x < 0||x >= mapCols||y < 0||y >= mapRows) return -1;
		for (int i = 0; i < units.size(); ++i){
			Tile unit = (Tile)units.elementAt(i);
			if (unit.gridX() == x && unit.gridY() == y && camp != unit.group)
				return i;
		}
		return -1;
	}
	//查找范围内的敌方单位
	public int findUnitInRange(int camp, int x, int y, int range){
		int result=-1;
		int count = range * (4 + (range - 1) * 2) + 1;//菱形范围内的格子数
		int dx = -range;
		int dy = 0;
		for (int i = 0; i < count; ++i){
			int enemy = findEnemyAt(camp, x + dx, y + dy);
			if (enemy != -1)
				result = enemy;
			// At the bottom edge of a column it moves to the next column and starts at its top
			// cell, dy = |dx| - range.
			if (abs(dx) + abs(dy) == range && dy >= 0){
				dx++;
				dy = abs(dx) - range;
			} else {
				dy++;}
		}
		return result;
	}
	/**
	 * Same diamond walk over cells, but it stops at the first building owned by another camp and
	 * writes that cell into result.
	 */
	public boolean findTargetInRange(int camp, int x, int y, int range, Point result){
		int count = range * (4 + (range - 1) * 2) + 1;
		int dx = -range;
		int dy = 0;
		for (int i = 0; i < count; ++i){
			int cx = x + dx;
			int cy = y + dy;
			if (inBounds(cx, cy)){
				if (cells[cx][cy].index != -1 && cells[cx][cy].owner != camp){
					result.column = cx;
					result.row = cy;
					return true;
				}
			}
			if (abs(dx) + abs(dy) == range && dy >= 0) {
				dx++;
				dy = abs(dx) - range;
			} else {
				++dy;
			}
		}
		return false;
	}
	//驱散单位视野范围内的迷雾
	public void revealAround(Tile unit){
		int range = unit.sightRange;
		int count = range * (4 + (range - 1) * 2) + 1;
		int dx = -range;
		int dy = 0;
		for (int i = 0; i < count; ++i){
			int cx = unit.gridX() + dx;
			int cy = unit.gridY() + dy;
			if (inBounds(cx, cy)) cells[cx][cy].fogged = false;
			if (abs(dx) + abs(dy) == range && dy >= 0){
				dx++;
				dy = abs(dx) - range;
			} else dy++;
		}
	}
	public void revealAllUnits(){
		for (int i = 0; i < units.size(); i++)
			if ((int)((Tile)units.elementAt(i)).group == 0) 
				revealAround((Tile)units.elementAt(i));
	}
	public boolean inBounds(int x, int y){//是否超出地图界限
		return x >= 0 && y >= 0 && x < mapCols && y < mapRows;
	}
	/**
	 * Tries directions from nearest to farthest. A step is allowed onto terrain with count up to
	 * 11 that holds no building and no unit. When a same-group unit stands on the target cell next
	 * door, the mover's target is reset to its own cell so it stops there, and that direction is
	 * still returned. Each returned move also hides the unit's health bar.
	 */
	public int chooseMove(Tile unit, int[] order){//按距离顺序选择可走的方向
		for (int i = 0; i < 4; ++i){
			if (order[i] == 0 && unit.gridY() > 0 && cells[unit.gridX()][unit.gridY() - 1].count <= 11 && (int)cells[unit.gridX()][unit.gridY() - 1].index == -1){
				int unitIdx = findUnitAt(unit.gridX(), unit.gridY() - 1);
				if (unit.gridY() > 0 && unitIdx == -1){
 					unit.showHealth = false;
					return 0;
				}
				if (unit.gridY() > 0 && unitIdx != -1 && unit.gridX() == unit.column && unit.gridY() - 1 == unit.row && ((Tile)units.elementAt(unitIdx)).group == unit.group){
					unit.column = unit.gridX();
					unit.row = unit.gridY();
					return 0;
				}
			}
			if (order[i] == 1 && unit.gridY() < mapRows - 1 && (int)cells[unit.gridX()][unit.gridY() + 1].count <= 11 && (int)cells[unit.gridX()][unit.gridY() + 1].index == -1){
				int unitIdx = findUnitAt(unit.gridX(), unit.gridY() + 1);
				if (unit.gridY() < mapRows - 1 && unitIdx == -1) {
					unit.showHealth = false;
					return 1;
				}
				if (unit.gridY() < mapRows - 1 && unitIdx != -1 && unit.gridX() == unit.column && unit.gridY() + 1 == unit.row && ((Tile)units.elementAt(unitIdx)).group == unit.group)
				{
					unit.column = unit.gridX();
					unit.row = unit.gridY();
					return 1;
				}
			}
			if (order[i] == 2 && unit.gridX() > 0 && (int)cells[unit.gridX() - 1][unit.gridY()].count <= 11 && (int)cells[unit.gridX() - 1][unit.gridY()].index == -1){
				int unitIdx = findUnitAt(unit.gridX() - 1, unit.gridY());
				if (unit.gridX() > 0 && unitIdx == -1) {
					unit.showHealth = false;
					return 2;
				}
				if (unit.gridX() > 0 && unitIdx != -1 && unit.gridX() - 1 == unit.column && unit.gridY() == unit.row && ((Tile)units.elementAt(unitIdx)).group == unit.group)
				{
					unit.column = unit.gridX();
					unit.row = unit.gridY();
					return 2;
				}
			}
			if (order[i] == 3 && unit.gridX() < mapCols - 1 && (int)cells[unit.gridX() + 1][unit.gridY()].count <= 11 && (int)cells[unit.gridX() + 1][unit.gridY()].index == -1){
				int unitIdx = findUnitAt(unit.gridX() + 1, unit.gridY());
				if (unit.gridX() < mapCols - 1 && unitIdx == -1)
				{
					unit.showHealth = false;
					return 3;
				}
				if (unit.gridX() < mapCols - 1 && unitIdx != -1 && unit.gridX() + 1 == unit.column && unit.gridY() == unit.row && ((Tile)units.elementAt(unitIdx)).group == unit.group)
				{
					unit.column = unit.gridX();
					unit.row = unit.gridY();
					return 3;
				}
			}
		}
		return -1;
	}
	/**
	 * A unit of another group on the cell loses 4 hp from a type 0 shell or 8 from a type 1 shell;
	 * kind 3 takes 2 less and kind 4 takes 1 more, so type 1 on kind 3 removes 6. A building loses
	 * 1 or 2 of its 24 health. On a kill the attacker's target is reset to its own cell, the cell
	 * or unit is cleared, debris is added and checkGameOver runs.
	 */
	public void applyDamage(int attackType, int x, int y, int group, Tile attacker){//造成伤害
		int unitIndex = findUnitAt(x, y);
		if (unitIndex >= 0 && unitIndex < units.size() && (int)((Tile)units.elementAt(unitIndex)).group != group){
			Tile other = (Tile)units.elementAt(unitIndex);
			int extra = (int)0;
			if ((int)other.kind == 3) extra = (int)-2;//重型坦克
			if ((int)other.kind == 4) extra = (int)1;
			if (attackType == 0) other.hp -= 4 + (int)extra;//攻击类型
			else {
				other.hp -= 8 + (int)extra;
			}
			other.showHealth = true;
			if ((int)other.hp <= 0){//单位死亡
				attacker.column = attacker.gridX();
				attacker.row = attacker.gridY();
				// Keeps selectedUnit on the same Tile after the removal below shifts later indices
				// down.
				if (selectedUnit == unitIndex) selectedUnit = -1;
				if (selectedUnit > unitIndex) selectedUnit--;
				if (selectedUnit < 0) selectedUnit = -1;
				if ((int)other.group == 1){//敌人死亡
					killCount++;
				} else power--;//己方单位死亡
				units.removeElement(other);//移除死亡单位
				debris.addElement(new Point(other.pixelX, other.pixelY));
				checkGameOver();
			}
			return;
		}
		if (cells[x][y].owner != group && cells[x][y].index != -1){//攻击建筑
			cells[x][y].showHealth = true;
			if (attackType == 0) 
				cells[x][y].health--;
			else cells[x][y].health -= 2;
			if (cells[x][y].health <= 0){
				attacker.column = attacker.gridX();
				attacker.row = attacker.gridY();
				if (cells[x][y].owner == 1)
					destroyedBuildings++;
				// A destroyed building leaves count 0 terrain and owner 0, which is free ground
				// again.
				cells[x][y].count = 0;
				cells[x][y].index = -1;
				cells[x][y].owner = 0;
				cells[x][y].health = 0;
				debris.addElement(new Point(x * tileSize, y * tileSize));
				checkGameOver();
			}
		}
	}
	/**
	 * The power bar is power scaled to 38 pixels: 2 of 4 gives 19.
	 */
	public void drawHud(Graphics graphics)
	{
		graphics.setColor(5, 6, 8);
		graphics.fillRect(0, screenHeight - 12, screenWidth, 12);
		graphics.setColor(0, 0, 0);
		graphics.drawRect(0, screenHeight - 12, screenWidth, 12);
		graphics.drawImage(menuBarImage, 0, screenHeight - 12, 0);
		graphics.setFont(Font.getFont(0, 0, 8));
		graphics.drawImage(moneyIcon, 32, screenHeight - 12, 0);
		graphics.setColor(255, 255, 255);
		graphics.drawString((money) + "", 32 + 8, screenHeight - 11, 0);
		graphics.drawImage(powerIcon, 68, screenHeight - 12, 0);
		graphics.setColor(255, 255, 255);
		graphics.fillRect(81 - 1, screenHeight - 10, 38 + 2, 8);
		graphics.setColor(255, 0, 0);
		graphics.fillRect(81, screenHeight - 9, 38 * (int)power / (int)maxPower, 6);
	}
	public void drawMainMenu(Graphics graphics){//绘制主菜单
		String[] items = new String[4];//包含四个字符串变量
		items[0] = "继续游戏";
		items[1] = "建设拆除";
		items[2] = "浏览地图";
		items[3] = "返回菜单";
		mainMenuSize = items.length;
		// Arguments are y first and then x, so the list is drawn at x 2, y 130 with 15-pixel rows.
		drawMenuList(graphics, items, 130, 2, 60, 15, mainMenuIndex);
	}
	/**
	 * Three rows for buildings 1 to 3. The base is left out.
	 */
	public void drawBuildMenu(Graphics graphics){//绘制建造菜单
		buildMenuSize = (int)3;
		drawInfoPanel(graphics, buildMenuSize, buildMenuIndex, (int)0);
	}
	public void drawProduceMenu(Graphics graphics){//绘制生产菜单
		produceMenuSize = (int)5;
		drawInfoPanel(graphics, produceMenuSize, produceMenuIndex, (int)1);
	}
	/**
	 * Each cell becomes a 4-pixel square. Terrain colour comes from count ranges, owned buildings
	 * show in red or blue on top, and fogged cells are painted black when fog is on. Units on
	 * fogged cells are skipped for both sides. The red rectangle marks the screen's view.
	 */
	public void drawMinimap(Graphics graphics){//绘制小地图
		for (int row = 0; row < mapCols; ++row)
			for (int col = 0; col < mapRows; ++col) {
				switch (cells[row][col].count){
				case 0: 
				case 1: 
				case 2: 
				case 3: 
				case 4: 
				case 5: 
				case 6: 
				case 7: 
				case 8: 
				case 9: graphics.setColor(0xFFFFFF);break;
				case 10: 
				case 11: 
				case 12: 
				case 13: 
				case 14: 
				case 15: 
				case 16: 
				case 17: 
				case 18: 
				case 19: graphics.setColor(0x008DD9);break;
				case 20: 
				case 21: graphics.setColor(0xD700D9);break;
				case 22: graphics.setColor(0xFFFF00);break;
				case 23: 
				case 24: 
				case 25: 
				case 26: graphics.setColor(0x008000);break;
				case 27: graphics.setColor(0x000000);break;
				}
				if (cells[row][col].index != -1 && cells[row][col].owner == 0) graphics.setColor(0xFF0000);//为红色
				if (cells[row][col].index != -1 && cells[row][col].owner == 1) graphics.setColor(0x0000FF);//为蓝色
				graphics.fillRect(row * 4, col * 4, 4, 4);
				if (cells[row][col].fogged && alarm.active)
				{
					graphics.setColor(0x000000);
					graphics.fillRect(row * 4, col * 4, 4, 4);
				}
			}
		for (int i = 0; i < units.size(); ++i){
			if ((int)((Tile)units.elementAt(i)).group == 0) graphics.setColor(0xFF0000);
			if ((int)((Tile)units.elementAt(i)).group == 1) graphics.setColor(0x0000E1);
			if (cells[((Tile)units.elementAt(i)).gridX()][((Tile)units.elementAt(i)).gridY()].fogged) continue;
			graphics.fillRect(((Tile)units.elementAt(i)).gridX() * 4, ((Tile)units.elementAt(i)).gridY() * 4, 2, 2);
		}
		graphics.setColor(0xFFFF00);
		graphics.drawRect(0, 0, mapCols * 4, mapRows * 4);
		graphics.setColor(0xFF0000);
		graphics.drawRect(viewX * 4, viewY * 4, (screenWidth + 1) / tileSize * 4, screenHeight / tileSize * 4);
	}
	/**
	 * menu 1 handles the main menu, 2 the build menu and 4 the produce menu.
	 */
	public void applyMenuChoice(int menu)//处理菜单选项
	{
		if ((int)menu == 1)
			switch ((int)mainMenuIndex)
			{
			case 0: 
				menuActive = false;
				mainMenuOpen = false;
				repaint();
				serviceRepaints();
				break;
			// An own living building under the cursor while no production runs leads to the
			// demolish confirmation, except the base, which only shows an alert. Any other cell
			// opens the build menu.
			case 1: 
				if (cells[cursorX + viewX][cursorY + viewY].index != -1 
					&& producingType == -1
					&& cells[cursorX + viewX][cursorY + viewY].owner == 0
					&& cells[cursorX + viewX][cursorY + viewY].health > 0)
				{
				mainMenuOpen = false;
				if (cells[cursorX + viewX][cursorY + viewY].index == 0)
					{
						this.alarm.showAlert("主城不能拆除!");//显示警告
						menuActive = false;
						return;
						}
						demolishOpen = true;//打开拆除确认
					}
					else
					{
						buildMenuOpen = true;//打开建造菜单
						mainMenuOpen = false;
					}
					repaint();//重新绘制
					serviceRepaints();
					break;
			case 2: 
				scrollMode = !scrollMode;//切换地图浏览
				menuActive = false;
				break;
			// Returns to the title screen and resets its menu flags. The battle state stays as it
			// is.
			case 3: 
				menuActive = true;
				this.alarm.showTitle();
				this.alarm.mainCanvas.mapSelectShown = false;
				this.alarm.mainCanvas.menuShown = true;
				break;
			}
		// A building can go only on an empty cell in base range. The full cost is taken now, and
		// tickProduction places the building after the animation.
		if ((int)menu == 2) 
			if (cells[cursorX + viewX][cursorY + viewY].inBaseRange && 
				(int)cells[cursorX + viewX][cursorY + viewY].index == -1)//建造建筑物
			{
				if ((int)buildingCosts[buildMenuIndex + 1] > money) {
				this.alarm.showAlert("金钱不足，无法建造该建筑物！");//显示警告
				menuActive = false;
				return;
				}
				int x = cursorX + viewX;
				int y = cursorY + viewY;
				money -= (int)buildingCosts[buildMenuIndex + 1];
				constructStage = 0;
				constructType = buildMenuIndex + 1;
				constructX = x;
				constructY = y;
				menuActive = false;
			}
			else {
				this.alarm.showAlert("此地无法修建建筑物！");//显示警告
				menuActive = false;
				return;
			}
		// Money is checked before power. A started vehicle costs 20 ticks at animStep 1 before it
		// appears.
		if ((int)menu == 4)
			if ((int)vehicleCosts[produceMenuIndex] > money) {
				this.alarm.showAlert("金钱不足，无法生产武器！");//显示警告
				menuActive = false;
				return;
			}
			else 
				if ((int)power >= (int)maxPower) 
				{
				this.alarm.showAlert("电力不足,无法生产武器!");//显示警告
				menuActive = false;
				return;
			}
			else {
				if ((int)produceMenuIndex >= 0 && (int)produceMenuIndex < 6)
				{
					producingType = produceMenuIndex;
					produceTime = (int)20;
					produceElapsed = (int)0;
					produceX = cursorX + viewX;
					produceY = cursorY + viewY;
					money -= (int)vehicleCosts[produceMenuIndex];
					power += 1;
				}
				menuActive = false;
			}
	}
	/**
	 * The terrain strip is cut into fifteen separate 20-pixel images. The first four 24-pixel
	 * building frames become menu icons, while buildingSprite keeps the whole sheet for map
	 * drawing.
	 */
	public void loadImages(){
		terrainTiles = new Image[15];//加载地形图块
		int size = (int)20;
		Image image=alarm.loadImage("/dx.png" );
		for (int i = 0; i < 15; ++i){
			terrainTiles[i] = Image.createImage(size,size);
			terrainTiles[i].getGraphics().drawImage(image, -1 * size * i, 0, 0);
		}
		int buildingSize = 24;
		
		buildingIcons=new Image[4];
		Image image1=alarm.loadImage("/building.png" );
		for (int i = 0; i < 4; ++i){
			buildingIcons[i] = Image.createImage(buildingSize,buildingSize);
			buildingIcons[i].getGraphics().drawImage(image1, -1 * buildingSize * i, 0, 0);
		}
		buildingSprite= alarm.loadImage("/building.png");//加载建筑物图片
		weapon1Image= alarm.loadImage("/weapon1.png");//加载武器1图片
		weapon2Image= alarm.loadImage("/weapon2.png");//加载武器2图片
		cursorImage= alarm.loadImage("/curpic.png");//加载光标图标
		fogImage= alarm.loadImage("/wu.png");//加载迷雾图片
		constructingImage= alarm.loadImage("/constructing.png");
		bombImage= alarm.loadImage("/bomb.png");//加载爆炸图标
		shellImages = new Image[4];
		shellImages[0] = alarm.loadImage("/c0.png");//加载炮弹图片0
		shellImages[1] = alarm.loadImage("/c1.png");//加载炮弹图片1
		shellImages[2] = alarm.loadImage("/c2.png");//加载炮弹图片2
		shellImages[3] = alarm.loadImage("/c3.png");//加载炮弹图片3
		debrisImage= alarm.loadImage("/ph.png");//加载残骸图标
		weaponImage= alarm.loadImage("/weapon.png");//加载武器菜单图标
		menuBarImage= alarm.loadImage("/menu.png");//加载菜单栏图标
		moneyIcon= alarm.loadImage("/money.png");//加载金币图标
		powerIcon= alarm.loadImage("/elec.png");//加载电力图标
		rowImage= alarm.loadImage("/rowpic.png");//加载行尾图标
	}

	//绘制菜单列表
	public void drawMenuList(Graphics graphics, String[] items, int y, int x, int width, int rowHeight, int selected)
	{
		graphics.setColor(0, 0, 0);
		graphics.fillRect(x, y , width, items.length * rowHeight + (int)5);
		graphics.setColor(255, 255, 255);
		graphics.drawRect(x, y, width, items.length * rowHeight + (int)5);
		graphics.setFont(Font.getFont(0, 0, 8));//小号系统字体
		for (int i = 0; i < items.length; ++i)
			graphics.drawString(items[i], x + 5, i * rowHeight + y + 4, 0); //绘制文字
		graphics.setColor(104, 252, 252);//背景底色
		graphics.fillRect(x + 3, selected * rowHeight + y + 4, width - 5, rowHeight - 2);
		graphics.setColor(0, 0, 0);
		graphics.drawString(items[selected], x + 5, selected * rowHeight + y + 4, 0); //选中的文字
	}
	//绘制建造/生产面板
	public void drawInfoPanel(Graphics graphics, int count, int selected, int type)
	{
		menuHighlight = (int)-1;
		int panelWidth;
		int rowHeight;
		if (type == 0){
			panelWidth = 24;
			rowHeight = 24;
		} else {
			panelWidth = 36;
			rowHeight = 24;
		}
		graphics.setColor(198, 198, 198);//面板的阴影
		graphics.fillRect(8, 4, panelWidth, count * rowHeight);
		graphics.setColor(255, 255, 255);//面板的绘制
		graphics.fillRect(4, 0, panelWidth, count * rowHeight);
		graphics.setColor(0, 0, 0);
		graphics.drawRect(4, 0, panelWidth, count * rowHeight);
		int slot = 0;
		if (type == 0) {
			for (int i = 1; i < 4; ++i){//绘制可建造的建筑图标
				graphics.drawImage(buildingIcons[i], 6, 2 + slot * rowHeight, 16 | 4);
				graphics.setColor(0, 0, 0);
				graphics.drawRect(6, 2 + slot++ * rowHeight, 24, 24);
			}
		}
		if (type == 1) graphics.drawImage(weaponImage, 6, 2, 16 | 4);
		graphics.setColor(255, 0, 0);//选中框
		graphics.drawRect(5, (int)selected * rowHeight, panelWidth, rowHeight);
		graphics.drawRect(4, (int)selected * rowHeight + 1, panelWidth + 2, rowHeight);
		graphics.setColor(255, 255, 255);//信息框
		graphics.fillRect(60, 90, 60, 35);
		graphics.setColor(0, 0, 0);
		graphics.drawRect(60, 90, 60, 35);
		if (type == 0) {
			graphics.drawString(buildingNames[selected + (int)1], 62, 92, 0);
			graphics.drawString("$" + buildingCosts[selected + (int)1], 62, 112, 0);
		}
		if (type == 1) {
			graphics.drawString(vehicleNames[selected], 62, 92, 0);
			graphics.drawString("$" + vehicleCosts[selected], 62, 112, 0);
		}
	}
	/**
	 * Covers the visible area with fog tiles, then shows the outcome and the counts of kills and
	 * destroyed buildings.
	 */
	public void drawResult(Graphics graphics){//输赢结果
		for (int i = 0; i < visibleCols + 1; ++i)
			for (int j = 0; j < visibleRows + 1; ++j)
			graphics.drawImage(fogImage, i * tileSize, j * tileSize, 16 | 4);
		graphics.setColor(0, 0, 0);
		graphics.fillRect(44, 60, 100, 80);
		graphics.setColor(255, 255, 255);
		graphics.drawRect(44, 60, 100, 80);
		if ((int)result == -1) graphics.drawString("战役胜利!", 58, 75, 0);
		if ((int)result == -2) graphics.drawString("战斗失败!", 58, 75, 0);
		graphics.drawString("杀敌人数:" + (int)killCount, 54, 90, 0);
		graphics.drawString("摧毁建筑物:" + (int)destroyedBuildings, 54, 105, 0);
	}
	/**
	 * The bar fills in proportion to the factory's health: at full health 24 and 10 of 20 ticks it
	 * is 12 pixels wide.
	 */
	public void drawProduceProgress(Graphics graphics){//绘制生产进度条
		if (produceElapsed < produceTime)
		{
			graphics.setColor(255, 255, 255);
			graphics.fillRect((produceX - viewX) * tileSize - 4, (produceY - viewY) * tileSize - 5, 24, 5);
			graphics.setColor(0, 0, 255);
			graphics.fillRect((produceX - viewX) * tileSize - 4, (produceY - viewY) * tileSize - 6, 
				cells[produceX][produceY].health * produceElapsed / produceTime, 4);
			graphics.setColor(0, 0, 0);
			graphics.drawRect((produceX - viewX) * tileSize - 4, (produceY - viewY) * tileSize - 6, 24, 4);
		}
	}
	/**
	 * Shifting the strip left by constructStage tiles shows frame constructStage in the clipped
	 * cell. Nothing is drawn when the site is off screen.
	 */
	public void drawConstructing(Graphics graphics)
	{//绘制建造动画
		int relX = constructX - viewX;
		int relY = constructY - viewY;
		if (relX < 0||relX >= visibleCols||relY < 0||relY >= (int)visibleRows) return;
		int clipX = (int)0;
		int clipY = (int)0;
		int sliceHeight = getHeight();
		int sliceWidth = getWidth();
		graphics.setClip(relX * tileSize, relY * tileSize, tileSize, tileSize);
		graphics.drawImage(constructingImage, (relX - constructStage) * tileSize , relY * tileSize, 20);
		graphics.setClip(clipX, clipY,sliceWidth,sliceHeight);//恢复剪裁区
	}
	/**
	 * The confirm and cancel labels only show which soft key does what. keyPressed reads the keys.
	 */
	public void drawDemolishDialog(Graphics graphics){//拆除建筑物
	 int x =(int)0, y = 70, w = 128, h = 80;//对话框位置和大小
		 graphics.setColor(0, 0, 0);
		graphics.fillRect(x, y, w, h);
		graphics.setColor(255, 0, 0);
		graphics.fillRect(x, y, w, 15);
		graphics.setColor(0, 0, 0);
		graphics.drawRect(x, (int)y, w, h);
		graphics.setColor(255, 255, 255);
		graphics.setFont(Font.getFont(0, 0, 8));
		graphics.drawString("太空堡垒",x + 2, y + 1, 0);
		graphics.drawString("确认拆除该建筑?", 2, 90, 0);
		graphics.setColor(0, 0, 255);
		graphics.fillRect(x + 3, y + h - 17, 34, 15);
		graphics.fillRect(x + 93, y + h - 17, 34, 15);
		graphics.setColor(255, 255, 255);
		graphics.drawString("确定", x + 5, 112, 0);
		graphics.drawString("取消", x + 95, 112, 0);
	}
	/**
	 * Marks as inBaseRange every passable cell at Manhattan distance 1 to range, leaving out the
	 * centre. For each ring r, the pairs (i, r - i) are mirrored into four quadrants. When dy is 0
	 * the swapped pair reaches the two cells straight above and below. Range 3 covers up to 24
	 * cells.
	 */
	public void markRange(int x, int y, int range)
	{//建筑范围
		for (int r = 1; r <= range; ++r)
			for (int i = 1; i <= r; ++i){
				int dx = i;
				int dy = r - (int)i;
				if (x + dx >= 0 && x + dx < mapCols && y + dy >= 0 && y + dy < mapRows && isPassable((int)x + (int)dx, (int)y + (int)dy))
					cells[x + dx][y + dy].inBaseRange = true;
				if (x - dx >= 0 && x - dx < mapCols && y + dy >= 0 && y + dy < mapRows && isPassable(x - dx, y + dy))
					cells[x - dx][y + dy].inBaseRange = true;
				if ((int)dy == 0){
					if (x - dy >= 0 && x - dy < mapCols && y - dx >= 0 && y - dx < mapRows && isPassable(x - dy, y - dx))
						cells[x - dy][y - dx].inBaseRange = true;
					if (x + dy >= 0 && x + dy < mapCols && y + dx >= 0 && y + dx < mapRows && isPassable(x + dy, y + dx))
						cells[x + dy][y + dx].inBaseRange = true;
				} else {
					if (x - dx >= 0 && x - dx < mapCols && y - dy >= 0 && y - dy < mapRows && isPassable(x - dx, y - dy))
						cells[x - dx][y - dy].inBaseRange = true;
					if (x + dx >= 0 && x + dx < mapCols && y - dy >= 0 && y - dy < mapRows && isPassable(x + dx, y - dy))
						cells[x + dx][y - dy].inBaseRange = true;
				}
			}
	}
	/**
	 * Buildable terrain is count 0 to 8, narrower than the count up to 11 that chooseMove lets
	 * units cross.
	 */
	public boolean isPassable(int x, int y)
	{//通行界限
		return (int)cells[x][y].count >= 0 && (int)cells[x][y].count < 9;
	}
	/**
	 * Production: elapsed time grows until it reaches produceTime. After that the unit is created
	 * only once the factory cell is free, and it is sent to the first free neighbour below, left,
	 * above or right with count 0 to 11. Construction: the stage grows each call, and the building
	 * is placed on the call after stage 3, four calls after starting.
	 */
	public void tickProduction(){
		if (producingType != -1){
			if ((int)produceTime > (int)produceElapsed) produceElapsed += (int)animStep;
			else if (findUnitAt(produceX, produceY) == -1){
				Tile unit = new Tile((int)producingType, (int)produceX, (int)produceY, (int)0, (int)1);
				units.addElement(unit);
				if (produceY < mapRows - 1 && findUnitAt(produceX, produceY + 1) == -1 && (int)cells[produceX][produceY + 1].count >= 0 && (int)cells[produceX][produceY + 1].count < 12) {
					unit.column = (int)produceX;
					unit.row = (int)produceY + 1;
				} else if (produceX > 0 && findUnitAt(produceX - 1, produceY) == -1 && (int)cells[produceX - 1][produceY].count >= 0 && (int)cells[produceX - 1][produceY].count < 12) {
					unit.column = (int)produceX - 1;
					unit.row = (int)produceY;
				} else if (produceY > 0 && findUnitAt(produceX, produceY - 1) == -1 && (int)cells[produceX][produceY - 1].count >= 0 && (int)cells[produceX][produceY - 1].count < 12) {
					unit.column =(int) produceX;
					unit.row = (int)produceY - 1;
				} else if (produceX < mapCols - 1 && findUnitAt(produceX + 1, produceY) == -1 && (int)cells[produceX + 1][produceY].count >= 0 && (int)cells[produceX + 1][produceY].count < 12) {
					unit.column = (int)produceX + 1;
					unit.row = (int)produceY;
				}
				producingType = (int)-1;
			}
		}
		if (constructStage != -1){
			if (constructStage >= 3){
				cells[constructX][constructY].index = constructType;
				cells[constructX][constructY].owner = 0;
				cells[constructX][constructY].health = 24;
				for (int i = 0; i < mapCols; ++i){
					for (int j = 0; j < mapRows; ++j )
						cells[i][j].showHealth = false;
				}
				selectedBuildType = constructType;
				cells[constructX][constructY].showHealth = true;
				builtCounts[constructType]++;
				
				// A base marks buildable cells up to distance 3, a power plant adds 2 capacity,
				// and a refinery creates a kind 5 unit sent to the nearest ore.
				if ((int)constructType == 0){
					markRange(constructX, constructY, (int)3);
					showBuildRange = true;
				}
				if (constructType == 1) maxPower += (int)2;
				if (constructType == 2){
					Tile unit = new Tile((int)5, (int)constructX, (int)constructY, (int)0, (int)1);
					units.addElement(unit);
					unit.load = 0;
					findNearestOre(unit);
				}
				constructStage = (int)-1;
				constructType = (int)-1;
				constructX = 0;
				constructY = 0;
				return;
			}
			constructStage++;
		}
	}
	/**
	 * Scans every cell for an own refinery by squared distance. Because the comparison is >=, a
	 * tie goes to the cell scanned later. If nothing lies under squared distance 2000 (about 44
	 * cells), the target is left unchanged.
	 */
	public void findNearestRefinery(Tile unit){//找到最近的本方采矿场
		int bestX = (int)-1;
		int bestY = (int)-1;
		int gridX = unit.gridX();
		int gridY = unit.gridY();
		int bestDist = (int)2000;
		for (int i = 0; i < mapCols; ++i)
			for (int j = 0; j < mapRows; ++j)
				if (cells[i][j].index == 2 && cells[i][j].owner == unit.group && bestDist >= distanceSquared(i, j, gridX, gridY))
				{
				bestDist = distanceSquared(i, j, gridX, gridY);
				bestX = i;
				bestY = j;
				}
		if (bestDist < 2000){
			unit.column = bestX;
			unit.row = bestY;
		}
	}
	/**
	 * Same scan as findNearestRefinery, but over ore terrain (count 9) of any owner.
	 */
	public void findNearestOre(Tile unit)
	{//找到最近的矿区
		int bestX = (int)-1;
		int bestY = (int)-1;
		int gridX = (int)unit.gridX();
		int gridY = (int)unit.gridY();
		int bestDist = (int)2000;
		for (int i = 0; i < mapCols; ++i){
			for (int j = 0; j < mapRows; ++j)
				if ((int)cells[i][j].count == 9 && bestDist >= distanceSquared(i, j, gridX, gridY)) {
				bestDist = distanceSquared(i, j, gridX, gridY);
				bestX = i;
				bestY = j;
				}
		}
		if (bestDist < 2000) {
			unit.column = bestX;
			unit.row = bestY;
		}
	}
	public int abs(int value)//绝对值
	{
		if (value < 0)
			return value * -1;
		return value;
	}
	/**
	 * Blocks the calling thread. An interruption ends the wait early and is ignored.
	 */
	public void sleepMs(int ms)//休眠
	{
		try {
			Thread.sleep(ms);
		} catch (Exception exception){
		}
	}
	public int distanceSquared(int x1, int y1, int x2, int y2)//距离
	{
		return (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
	}
	/**
	 * Selects only this unit and centres the view on it.
	 */
	public void selectUnit(int index)
	{//选中索引
		selectedUnit = (int)index;
		pendingType = (int)-1;
		multiSelect = false;
		selectedBuildType = (int)-1;
		for (int i = 0; i < units.size(); ++i){
			((Tile)units.elementAt(i)).selected = false;
			if (i == (int)index){
				((Tile)units.elementAt(i)).selected = true;
				centerView(((Tile)units.elementAt(i)).gridX(), ((Tile)units.elementAt(i)).gridY());
			}
		}
	}
	/**
	 * Marks and centres on the first own unit of the kind. pendingType lets later fire presses
	 * command all of them.
	 */
	public void selectType(int type)//选中同类型
	{
		selectedUnit = (int)-1;
		pendingType = type;
		multiSelect = false;
		selectedBuildType = (int)-1;
		for (int i = 0; i < units.size(); ++i){
			((Tile)units.elementAt(i)).selected = false;
			if ((int)((Tile)units.elementAt(i)).group == 0 && (int)((Tile)units.elementAt(i)).kind == (int)type){
				((Tile)units.elementAt(i)).selected = true;
				centerView(((Tile)units.elementAt(i)).gridX(), ((Tile)units.elementAt(i)).gridY());
				return;
			}
		}
	}
	/**
	 * Centres on the first own base found scanning column by column.
	 */
	public void focusOnBase(){
		for (int i = 0; i < mapCols; ++i)
			for (int j = 0; j < mapRows; ++j)
				if (cells[i][j].index == 0 && cells[i][j].owner == 0) {
				centerView(i, j);
				return;
				}
	}
	/**
	 * Clamps the view so the screen stays inside the map. With a 176-pixel width and 30 columns, x
	 * = 28 gives left 472, which is clamped to 424, so viewX is 21.
	 */
	public void centerView(int x, int y)//以该格为中心调整视图
	{
		int left = x * tileSize - screenWidth / 2;
		int top = y * tileSize - screenHeight / 2;
		if (left < 0) left = 0;
		if (top < 0) top = 0;
		if (left + screenWidth > mapCols * tileSize)
			left = mapCols * tileSize - screenWidth;
		if (top + screenHeight > mapRows * tileSize)
			top = mapRows * tileSize - screenHeight;
		// Integer division snaps the view to whole cells.
		viewX = left / tileSize;
		viewY = top / tileSize;
	}
	/**
	 * Counts buildings and units for each side. Losing is checked after winning, so if both sides
	 * are empty the result is a loss. Since applyDamage runs from paint, the 3-second wait below
	 * happens inside painting.
	 */
	public void checkGameOver()//检查胜负
	{
		int enemyBuildings = 0;
		int ownBuildings = 0;
		int enemyUnits = 0;
		int ownUnits = 0;
		for (int i = 0; i < mapCols; ++i)
			for (int j = 0; j < mapRows; ++j) {
				if (cells[i][j].index != -1 && cells[i][j].owner == 1) enemyBuildings++;
				if (cells[i][j].index != -1 && cells[i][j].owner == 0) ownBuildings++;
			}
		for (int i = 0; i < units.size(); ++i){
			if ((int)((Tile)units.elementAt(i)).group == 1) enemyUnits++;
			if ((int)((Tile)units.elementAt(i)).group == 0) ownUnits++;
		}
		if (enemyBuildings == 0 && enemyUnits == 0) 
			result = (int)-1;//胜利
		if (ownBuildings == 0 && ownUnits == 0) 
			result = (int)-2;//失败
		if (result != 0) {
			repaint();
			serviceRepaints();
			menuActive = true;
			// Blocks the calling thread for 3 seconds with the result on screen. After a victory
			// with alarm.mode 1 it calls nextWave; otherwise it calls showTitle.
			sleepMs(3000);
			if (result == -1 && alarm.mode == 1)
				alarm.nextWave();
			else 
				alarm.showTitle();
		}
	}
	public void onTick()
	{
		spawnEnemyUnit();
	}
	/**
	 * Enemy factories (index 3, owner 1) whose cell holds no unit.
	 */
	public void collectSpawnPoints(Vector spawns){
		for (int i = 0; i < mapCols; ++i)
			for (int j = 0; j < mapRows; ++j){
				if (cells[i][j].index == 3 && cells[i][j].owner == 1 && findUnitAt(i, j) == -1)
					spawns.addElement(new Point(i, j));
			}
	}
	/**
	 * Spawns only when spawnTicks is a multiple of 4: 8 gives 4 × 2 = 8, while 9 gives 8. Roll 0
	 * gives kind 1, roll 1 gives kind 3, roll 2 gives kind 4, and any other value gives kind 2.
	 * The new enemy targets the first player building found.
	 */
	public void spawnEnemyUnit(){
		spawnTicks++;
		int period = (int)4;
		if (period * (spawnTicks / period) == (int)spawnTicks) {
			Vector spawns = new Vector();
			collectSpawnPoints(spawns);
			if (spawns.size() == (int)0) return;
			int spawnIdx = alarm.randomInt(spawns.size());
			int kindRoll = alarm.randomInt(2);
			int kind = 2;
			if (kindRoll == 0) kind = (int)1;
			if (kindRoll == 1) kind = (int)3;
			if (kindRoll == 2) kind = 4;
			int spawnX = ((Point)spawns.elementAt(spawnIdx)).column;
			int spawnY = ((Point)spawns.elementAt(spawnIdx)).row;
			Tile unit = new Tile((int)kind, (int)spawnX, (int)spawnY, (int)1, (int)2);
			units.addElement(unit);
			Point cell = new Point(-1, -1);
			findPlayerBuilding(cell);
			if (cell.column != -1 || cell.row != (int)-1) {
				unit.column = (int)cell.column;
				unit.row = (int)cell.row;
			}
		}
	}
	/**
	 * Scans column by column and leaves cell unchanged when no own building exists, which
	 * spawnEnemyUnit detects from its -1 defaults.
	 */
	public void findPlayerBuilding(Point cell)
	{//找到第一个本方建筑
		for (int i = 0; i < mapCols; ++i)
			for (int j = 0; j < mapRows; ++j)
				if (cells[i][j].index != -1 && cells[i][j].owner == 0)
				{
					cell.column = (int)i;
					cell.row = (int)j;
					return;
				}
	}
	/**
	 * Shows lines line and line + 1 of the message set for type. A missing line is simply not
	 * drawn.
	 */
	public void drawBriefing(Graphics graphics, int line, int type)//提示信息
	{
		graphics.setColor(0, 0, 0);//设置为黑色
		graphics.fillRect(0, 160, 175, 47);
		graphics.setColor(255, 0, 0);
		graphics.drawRect(0, 160, 175, 47);
		if (line < RedAlarm.messages[type].length)
			graphics.drawString(RedAlarm.messages[type][line], 24, 162, 0);
		if (line + 1 < RedAlarm.messages[type].length)
			graphics.drawString(RedAlarm.messages[type][line + 1], 24, 177, 0);
	}
	
	protected void showNotify() {
	}
	protected void hideNotify() {
	}
	private Image[] terrainTiles;//地块
	private Image buildingSprite;//包含建筑
	private Image weapon1Image;//武器1
	private Image weapon2Image;//武器2
	private Image cursorImage;//光标
	private Image fogImage;//迷雾
	private Image debrisImage;//碎片
	 private Image menuBarImage;//菜单栏
	private Image moneyIcon;//钱的地方
	private Image powerIcon;//电力图标
	private Image[] buildingIcons;//建筑图标
	private Image constructingImage;//建造动画
	private Image weaponImage;//武器
	private Image[] shellImages;//炮弹
	private Image rowImage;//行尾图片
	public int mapRows;
	public int mapCols;
	/**
	 * Indexed [column][row]. index is the building type or -1, and count the terrain.
	 */
	public ParserState[][] cells;
	public int visibleRows;
	public int visibleCols;
	public int tileSize;
	public int screenWidth;
	public int screenHeight;
	/**
	 * Map cell shown at the top-left of the screen.
	 */
	public int viewX;
	public int viewY;
	/**
	 * Cursor position in screen cells. The map cell under it is cursor + view.
	 */
	public int cursorX;
	public int cursorY;
}
