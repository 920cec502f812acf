class Tile {
    int kind;
    int speed;      // 每步移动像素
    int sightRange;
    int attackRange;
    int frame;
    int scale;
    int moveCount;
    int pixelX;
    int pixelY;
    int group;
    int column;
    int row;
    int direction;
    boolean selected;
    boolean showHealth;
    boolean visible;
    int hp;
    int maxHp;      // 最大血量
    boolean alive;
    int load;
    int cellSize = 20;
    int counter;

    Tile(int t, int c, int r, int p, int d) {
        kind = t;
        group = p;
        // Pixel position is the cell times cellSize, so column 3 gives pixelX 60.
        pixelX = c * cellSize;
        pixelY = r * cellSize;
        column = c;
        row = r;
        direction = d;

        // A kind outside 0-5 leaves speed and both ranges at 0.
        if (kind == 0) { speed = 2; attackRange = -1; sightRange = 2; }
        if (kind == 1) { speed = 5; attackRange = 5; sightRange = 4; }
        if (kind == 2) { speed = 4; attackRange = -1; sightRange = 3; }
        if (kind == 3) { speed = 4; attackRange = 4; sightRange = 4; }
        if (kind == 4) { speed = 4; attackRange = 5; sightRange = 5; }
        if (kind == 5) { speed = 4; attackRange = -1; sightRange = 2; }

        // A new tile is neither alive nor visible, and starts with full hp of 100.
        alive = false;
        maxHp = 100;
        hp = maxHp;
        selected = false;
        visible = false;
        load = 0;
        counter = 0;
        frame = 0;
    }

    // 按朝向换算当前所在格子
    int gridX() {
        int g = 0;
        // Directions 1 and 3 use plain division. Directions 0 and 2 reach the next cell cellSize -
        // 2*speed pixels early: with speed 4, pixelX 28 gives 40/20 = 2 instead of 1. Any
        // other direction returns 0.
        if (direction == 1 || direction == 3) g = pixelX / cellSize;
        if (direction == 0 || direction == 2) g = (pixelX + cellSize - 2 * speed) / cellSize;
        return g;
    }

    int gridY() {
        int g = 0;
        if (direction == 1 || direction == 3) g = pixelY / cellSize;
        if (direction == 0 || direction == 2) g = (pixelY + cellSize - 2 * speed) / cellSize;
        return g;
    }
}
