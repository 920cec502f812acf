class ParserState {
    int count = 0;
    int index;
    int byteOffset;
    boolean active = false;
    int iterations = 0;
    int mark;
    boolean ready;
    boolean closed;

    public ParserState() {
        this.byteOffset = 0;
        this.ready = true;
        this.mark = 0;
        // Starts at -1, unlike mark and byteOffset, which start at 0.
        this.index = -1;
        this.closed = false;
    }
}
