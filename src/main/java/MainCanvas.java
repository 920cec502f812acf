/*
 * Draws and drives the screens shown before a battle: an opening image, a title background with a
 * pop-up menu, four help pages, a sound toggle, a battle setup form for map, difficulty and mode,
 * a wait box and a full-screen story page. The screen shown depends on screenState and a set of
 * boolean flags. paint reads them in a fixed priority, and keyPressed changes them and then forces
 * an immediate repaint. The menu opens an overlay through activateMenuItem, and closing an overlay
 * sets menuShown again so the menu comes back. The setup form copies its choices into the RedAlarm
 * object and calls resumeMission, while a java.util.Timer started in the constructor runs an
 * AnimationTask on this canvas once a second.
 */
import com.nokia.mid.ui.FullCanvas;

import java.util.Timer;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class MainCanvas extends FullCanvas {

    /**
     * paint draws something before the first key only when this is 0 or 2. Any other value leaves
     * the screen unpainted.
     */
    int screenState = 0;  // 0 开场，2 游戏标题
    RedAlarm game;
    /**
     * Becomes true on the first key press and is never set back to false in this class.
     */
    boolean started;      // 是否已离开开场画面
    Image background;
    boolean menuShown;    // 菜单是否显示
    boolean infoShown;    // 游戏说明
    boolean mapSelectShown; // 出阵选关
    boolean soundShown = false; // 音量设置
    boolean soundOn = true;   // 默认开启音效
    boolean storyShown = false;
    String[] menuItems;
    int menuY;
    int menuX;
    int menuWidth;
    int rowHeight;
    int selectedIndex;
    int screenWidth;
    int screenHeight;
    /**
     * Despite the name, this selects the help page drawn by drawInfo. keyPressed wraps it within
     * 0-3.
     */
    int storyPage;      // 说明页 0-3
    /**
     * Picks which setting LEFT/RIGHT changes: 0 map, 1 difficulty, 2 mode. The blue bar is drawn
     * at y 44+(2*row+1)*15, so row 1 gives 89, just behind the difficulty value at y 90.
     */
    int cursorRow;      // 出阵选关光标行 0-2
    String[] mapNames;
    String[] difficultyNames;
    String[] modeNames;
    int mapIndex;        // 地图选择 0-4
    int difficultyIndex;  // 难度选择 0-3
    int modeIndex;        // 模式选择 0-1
    /**
     * Set only around the resumeMission call in keyPressed and cleared by activateMenuItem and the
     * story exit.
     */
    public boolean loading;

    public MainCanvas(RedAlarm g) {
        game = g;
        // The title background is loaded once here, while the opening images are loaded again on
        // every paint.
        background = game.loadImage("/firstP.png");
        screenState = 0;
        started = false;
        infoShown = false;
        mapSelectShown = false;
        loading = false;
        menuShown = false;
        menuItems = new String[4];
        menuItems[0] = "开始游戏";
        menuItems[1] = "音效设置";
        menuItems[2] = "游戏帮助";
        menuItems[3] = "退出游戏";
        menuY = 60;
        menuX = 56;
        menuWidth = 60;
        rowHeight = 20;
        selectedIndex = 0;
        // The screen size is read once at construction and then reused by paint and drawStory.
        screenWidth = getWidth();
        screenHeight = getHeight();
        storyPage = 0;
        cursorRow = 0;
        mapNames = new String[5];
        difficultyNames = new String[4];
        modeNames = new String[2];
        mapNames[0] = "模拟训练（小）";
        mapNames[1] = "第一前沿（小）";
        mapNames[2] = "燃烧平原（中）";
        mapNames[3] = "幽暗沼泽（中）";
        mapNames[4] = "悲伤之地（大）";
        difficultyNames[0] = "简单";
        difficultyNames[1] = "中等";
        difficultyNames[2] = "艰难";
        difficultyNames[3] = "变态";
        modeNames[0] = "阵地模式";
        modeNames[1] = "史诗模式";
        mapIndex = 0;
        // The difficulty starts at index 1 (中等). The map and mode start at their first entries.
        difficultyIndex = 1;
        modeIndex = 0;
        startTimer();
    }

    // 每秒更新
    public void startTimer() {
        Timer t = new Timer();
        // The first run comes 1000 ms after construction, then one run every 1000 ms on the
        // timer's own thread.
        t.schedule(new AnimationTask(this), 1000, 1000);
    }

    public void paint(Graphics g) {
        // Until the first key, only the opening image chosen by screenState is drawn.
        if (!started) {
            if (screenState == 0) {
                g.setColor(255, 255, 255); g.fillRect(0, 0, screenWidth, screenHeight);
                g.drawImage(game.loadImage("/a1.png"), screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
            if (screenState == 2) {
                g.setColor(255, 255, 255); g.fillRect(0, 0, screenWidth, screenHeight);
                g.drawImage(game.loadImage("/logo.png"), screenWidth / 2, screenHeight / 2, Graphics.HCENTER | Graphics.VCENTER);
            }
        } else {
            // This order decides which screen wins when several flags are set: info, then story,
            // map select (unless the wait box is due over it), sound, and the title screen last.
            if (infoShown) {
                drawInfo(g);
            } else if (storyShown) {
                drawStory(g);
            } else if (mapSelectShown && !loading) {
                drawMapSelect(g);
            } else if (soundShown) {
                drawSoundToggle(g);
            } else {
                // The wait box is reached only when no overlay flag is set. drawLoading clears
                // nothing, so the box is painted over whatever was last on screen.
                if (loading) {
                    drawLoading(g);
                } else {
                    drawMain(g);
                }
            }
        }
    }

    public void drawMain(Graphics g) {
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        if (menuShown) {
            drawMenu(g);
        }
    }

    public void drawMenu(Graphics g) {
        // The background is drawn again here, so when called from drawMain it is painted twice
        // before the list goes on top.
        g.drawImage(background, 0, 0, Graphics.TOP | Graphics.LEFT);
        drawList(g, menuItems, menuY, menuX, menuWidth, rowHeight, selectedIndex);
    }

    public void drawLoading(Graphics g) {
        g.setColor(200, 200, 0); g.fillRect(26, 180, 148, 28);
        g.setColor(0, 0, 0); g.drawRect(26, 180, 148, 28);
        // Font.getFont(0, 0, SIZE_SMALL) is the system face in plain style.
        g.setFont(Font.getFont(0, 0, Font.SIZE_SMALL));
        // The box position is fixed and not taken from screenWidth, so it needs a screen at least
        // 174 by 208 pixels.
        g.drawString("请稍等...", 28, 184, g.TOP | g.LEFT);
    }

    // 游戏说明面板
    public void drawInfo(Graphics g) {
        g.setColor(156, 0, 0);
        g.fillRect(28, 44, 120, 122);
        g.setColor(255, 255, 0);
        g.drawRect(28, 44, 120, 122);
        g.setFont(Font.getFont(0, 0, Font.SIZE_SMALL));
        int x = 0;
        int y = 2;
        g.setColor(255, 255, 255);
        String[] lines = new String[8];
        // Each page fills all eight rows, using empty strings where a page has fewer. keyPressed
        // keeps storyPage within the four cases.
        switch (storyPage) {
            case 0:
                // The counter shows storyPage+1, so page index 2 reads 3/4.
                lines[0] = "【游戏简介】  " + (storyPage + 1) + "/4";
                lines[1] = "银河历3314年,战火";
                lines[2] = "伴随着粒子炮的轰鸣";
                lines[3] = "被点燃。两个文明高";
                lines[4] = "度发达的星球，无视";
                lines[5] = "相隔几万亿光年的距";
                lines[6] = "离，将战争的阴影笼";
                lines[7] = "罩在整个银河星系。";
                break;
            case 1:
                lines[0] = "【使用规则】  " + (storyPage + 1) + "/4";
                lines[1] = "本游戏采用RTS即时";
                lines[2] = "战略类游戏机制.";
                lines[3] = "";
                lines[4] = "";
                lines[5] = "";
                lines[6] = "";
                lines[7] = "";
                break;
            case 2:
                lines[0] = "【操作方法】  " + (storyPage + 1) + "/4";
                lines[1] = "方向键和2468键控制";
                lines[2] = "光标移动,左软键呼出";
                lines[3] = "游戏菜单.";
                lines[4] = "";
                lines[5] = "";
                lines[6] = "";
                lines[7] = "";
                break;
            case 3:
                lines[0] = "【客服信息】  " + (storyPage + 1) + "/4";
                lines[1] = "示例科技版权所有";
                lines[2] = "客服联系人:张三";
                lines[3] = "客服电话：";
                lines[4] = "000-12345678";
                lines[5] = "10000000000";
                lines[6] = "service@email";
                lines[7] = ".example";
                break;
        }
        for (int i = 0; i < 8; i++) {
            // Rows are 15 pixels apart, starting at (32, 47). The eighth row lands at y 152,
            // inside the panel that ends at 166.
            g.drawString(lines[i], x + 32, y + 45 + i * 15, g.TOP | g.LEFT);
        }
    }

    // 音效开关
    public void drawSoundToggle(Graphics g) {
        g.setColor(0, 0, 0);
        g.fillRect(45, 85, 90, 40);
        g.setColor(255, 0, 0);
        g.drawRect(45, 85, 90, 40);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(0, 0, Font.SIZE_SMALL));
        g.drawString("音效 开/关", 62, 95, g.TOP | g.LEFT);
        g.setColor(255, 255, 0);
        // The chosen word is redrawn in yellow at a fixed x over the white label: x 90 for on, x
        // 106 for off.
        if (soundOn) {
            g.drawChar('开', 90, 95, g.TOP | g.LEFT);
        } else {
            g.drawChar('关', 106, 95, g.TOP | g.LEFT);
        }
    }

    public void drawMapSelect(Graphics g) {
        g.setColor(0, 0, 0); g.fillRect(24, 40, 128, 118);
        g.setColor(255, 0, 0); g.drawRect(28, 44, 120, 110);
        g.setFont(Font.getFont(0, 0, Font.SIZE_SMALL));
        int x = 26;
        int y = 40;
        // 光标条
        g.setColor(0, 0, 255);
        g.fillRect(x + 8, y + 4 + (2 * cursorRow + 1) * 15, 110, 15);
        // In mode 0 the chosen map is shown. In mode 1 the row is greyed and names map 1, matching
        // keyPressed setting wave to 1 for that mode.
        if (modeIndex == 0) {
            g.setColor(255, 255, 255);
            g.drawString("【地图选择】", x + 8, y + 5 + 0, g.TOP | g.LEFT);
            g.setColor(255, 255, 0);
            g.drawString("   " + mapNames[mapIndex], x + 8, y + 5 + 15, g.TOP | g.LEFT);
        } else {
            // 史诗模式：地图固定
            g.setColor(80, 80, 80);
            g.drawString("【地图选择】", x + 8, y + 5 + 0, g.TOP | g.LEFT);
            g.drawString("  第一前沿", x + 8, y + 5 + 15, g.TOP | g.LEFT);
        }
        g.setColor(255, 255, 255);
        g.drawString("【游戏难度】", x + 8, y + 5 + 30, g.TOP | g.LEFT);
        g.drawString("【游戏模式】", x + 8, y + 5 + 60, g.TOP | g.LEFT);
        g.setColor(255, 255, 0);
        g.drawString("   " + modeNames[modeIndex], x + 8, y + 5 + 75, g.TOP | g.LEFT);
        g.drawString("   " + difficultyNames[difficultyIndex], x + 8, y + 5 + 45, g.TOP | g.LEFT);
        g.setFont(Font.getFont(0, 0, Font.SIZE_SMALL));
        // The bottom bar is drawn at fixed coordinates, 176 pixels wide from y 186.
        g.setColor(0, 0, 0); g.fillRect(0, 186, 176, 22);
        g.setColor(255, 0, 0); g.drawString("开战", 6, 190, g.TOP | g.LEFT);
        g.setColor(255, 255, 255); g.drawString("(左右选择) 返回", 83, 190, g.TOP | g.LEFT);
    }

    public void keyPressed(int k) {
        int action;
        // The first key only leaves the opening screen. Its code is not otherwise acted on.
        if (!started) {
            started = true;
            repaint();
            serviceRepaints();
        } else {
            // Arrows and FIRE are matched through the game action. The codes -6 and -7 are
            // compared as raw key codes.
            action = getGameAction(k);
            // While help, sound or setup is open, the main menu ignores keys. Help is checked
            // before sound, and sound before setup.
            if (infoShown || mapSelectShown || soundShown) {
                if (infoShown) {
                    // 说明页翻页
                    if (action == LEFT) {
                        storyPage--;
                        // LEFT on page 0 wraps to page 3, and RIGHT on page 3 wraps to page 0.
                        if (storyPage == -1) { storyPage = 3; }
                    }
                    if (action == RIGHT) {
                        storyPage++;
                        if (storyPage == 4) { storyPage = 0; }
                    }
                    // Closing resets storyPage, so the next visit starts on page 1. selectedIndex
                    // is left as it was.
                    if (k == -7 || k == -6 || action == FIRE) {
                        storyPage = 0;
                        infoShown = false;
                        menuShown = true;
                    }
                } else if (soundShown) {
                    if (action == LEFT || action == RIGHT) {
                        // Both directions flip the same flag, so LEFT and RIGHT act the same.
                        soundOn = !soundOn;
                    }
                    if (k == -7 || k == -6 || action == FIRE) {
                        soundShown = false;
                        menuShown = true;
                    }
                } else if (mapSelectShown) {
                    // 出阵选关
                    if (k == -7) {
                        mapSelectShown = false;
                        menuShown = true;
                    }
                    if (k == -6) {
                        // The wait box is shown only when battleCanvas is null. serviceRepaints
                        // puts it on screen before resumeMission runs.
                        if (game.battleCanvas == null) {
                            loading = true;
                            repaint();
                            serviceRepaints();
                        }
                        if (modeIndex == 0) {
                            // In mode 0 the map index becomes the wave: 燃烧平原 at index 2 gives wave
                            // 2. In mode 1 mapIndex is ignored here.
                            game.wave = mapIndex;
                        } else {
                            game.wave = 1;
                        }
                        game.difficulty = difficultyIndex;
                        game.mode = modeIndex;
                        // wave, difficulty and mode are all written before this call. loading
                        // stays true until it returns.
                        game.resumeMission();
                        loading = false;
                        // briefingShown is set for epic mode or for the first map, and is never cleared
                        // here.
                        if (modeIndex == 1 || (modeIndex == 0 && mapIndex == 0)) {
                            game.briefingShown = true;
                        }
                        // Returning here skips the story check and the final repaint for this key.
                        return;
                    }
                    if (action == UP) {
                        cursorRow--;
                        // UP from row 0 wraps to row 2, and DOWN from row 2 wraps to row 0.
                        if (cursorRow == -1) { cursorRow = 2; }
                    }
                    if (action == DOWN) {
                        cursorRow++;
                        if (cursorRow == 3) { cursorRow = 0; }
                    }
                    if (action == LEFT) {
                        // LEFT steps the current row's list down with wrap-around, so map 0 goes
                        // to 4. In mode 1 the map still changes even though it is not shown.
                        if (cursorRow == 0) {
                            mapIndex--;
                            if (mapIndex == -1) { mapIndex = 4; }
                        }
                        if (cursorRow == 1) {
                            difficultyIndex--;
                            if (difficultyIndex == -1) { difficultyIndex = 3; }
                        }
                        if (cursorRow == 2) {
                            modeIndex--;
                            if (modeIndex == -1) { modeIndex = 1; }
                        }
                    }
                    if (action == RIGHT) {
                        if (cursorRow == 0) {
                            mapIndex++;
                            if (mapIndex == 5) { mapIndex = 0; }
                        }
                        if (cursorRow == 1) {
                            difficultyIndex++;
                            if (difficultyIndex == 4) { difficultyIndex = 0; }
                        }
                        if (cursorRow == 2) {
                            modeIndex++;
                            if (modeIndex == 2) { modeIndex = 0; }
                        }
                    }
                }
            } else {
                // 主菜单处理
                if (action == DOWN) {
                    // UP and DOWN move the selection even when the menu is hidden.
                    selectedIndex++;
                    if (selectedIndex == 4) { selectedIndex = 0; }
                }
                if (action == UP) {
                    selectedIndex--;
                    if (selectedIndex == -1) { selectedIndex = 3; }
                }
                // FIRE acts only while the menu is visible. Clearing menuShown afterwards lets the
                // opened overlay stand alone until its own close sets it back.
                if (action == FIRE && menuShown) {
                    activateMenuItem();
                    menuShown = false;
                }
                // Key -6 works as a toggle: a hidden menu opens with the first item selected, and
                // an open menu activates the selected item.
                if (k == -6) {
                    if (!menuShown) {
                        menuShown = true;
                        selectedIndex = 0;
                    } else {
                        activateMenuItem();
                        menuShown = false;
                    }
                }
            }
            // Runs after the key's own handling, so any key also closes the story and returns to
            // the menu.
            if (storyShown) {
                loading = false;
                storyShown = false;
                menuShown = true;
                mapSelectShown = false;
            }
            // Every key handled in this branch ends with a synchronous repaint, so the new flags
            // show at once.
            repaint();
            serviceRepaints();
        }
    }

    public void activateMenuItem() {
        // Each case sets one overlay flag and repaints before the caller clears menuShown. Case 3
        // quits without a repaint, and any index outside 0-3 does nothing.
        switch (selectedIndex) {
            case 0:
                mapSelectShown = true;
                loading = false;
                repaint();
                serviceRepaints();
                break;
            case 1:
                soundShown = true;
                repaint();
                serviceRepaints();
                break;
            case 2:
                infoShown = true;
                repaint();
                serviceRepaints();
                break;
            case 3:
                game.quit();
                break;
        }
    }

    // 绘制带边框列表
    public void drawList(Graphics g, String[] items, int y, int x, int width,
                         int rowHeight, int selIdx) {
        // The box height is items.length*rowHeight+5, so the four menu rows at 20 give a box 85
        // pixels tall starting at y 60.
        g.setColor(0, 0, 0); g.fillRect(x, y, width, items.length * rowHeight + 5);
        g.setColor(255, 255, 0); g.drawRect(x, y, width, items.length * rowHeight + 5);
        g.setColor(255, 255, 255);
        g.setFont(Font.getFont(0, 0, Font.SIZE_SMALL));
        for (int i = 0; i < items.length; i++) {
            g.drawString(items[i], x + 5, i * rowHeight + y + 6, g.TOP | g.LEFT);
        }
        // A negative index skips the highlight. The red bar covers the row text, so the selected
        // item is drawn again on top: index 1 puts the bar at y 84, 18 pixels tall.
        if (selIdx >= 0) {
            g.setColor(156, 0, 0);
            g.fillRect(x + 3, selIdx * rowHeight + y + 4, width - 7, rowHeight - 2);
            g.setColor(255, 255, 0);
            g.drawRect(x + 3, selIdx * rowHeight + y + 4, width - 7, rowHeight - 2);
            g.setColor(255, 255, 255);
            g.drawString(items[selIdx], x + 5, selIdx * rowHeight + y + 6, g.TOP | g.LEFT);
        }
    }

    public void drawStory(Graphics g) {
        g.setColor(0, 0, 0); g.fillRect(0, 0, screenWidth, screenHeight);
        g.setColor(255, 255, 255);
        for (int i = 0; i < 12; i++) {
            // Twelve rows from RedAlarm.messages[5] are drawn 15 pixels apart, from y 20 down to y
            // 185.
            g.drawString(RedAlarm.messages[5][i], 24, 20 + i * 15, g.TOP | g.LEFT);
        }
    }
}
