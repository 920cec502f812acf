class ParserState {
    int count = 0;
    int index;
    int owner;
    boolean inBaseRange = false;
    int health = 0;
    int ore;
    boolean fogged;
    boolean showHealth;

    public ParserState() {
        this.owner = 0;
        this.fogged = true;
        this.ore = 0;
        // Starts at -1, unlike ore and owner, which start at 0.
        this.index = -1;
        this.showHealth = false;
    }
}
