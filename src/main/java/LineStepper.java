class LineStepper
{
  int attackType;
  int startX, startY;
  int endX, endY;
  int stepX, stepY;
  int currentX, currentY;
  int explosionFrame;
  Tile firer;

  public LineStepper(int attackType,int startX,int startY,int endX,int endY, Tile firer)
  {
    this.attackType = attackType;
    this.startX = startX;
    this.startY = startY;
    this.endX = endX;
    this.endY = endY;
    //the line is always walked in 6 steps
    stepX = (this.endX-this.startX)/6;
    stepY = (this.endY-this.startY)/6;
    currentX = this.startX;
    currentY = this.startY;
    this.firer = firer;
    explosionFrame = -1;
  }
  
  //moves one step; returns false once the end point is reached or passed
  public boolean advance()
  {
    // Integer division can make the steps undershoot. From 0 to 20, the step is 3, so 18 is
    // reached after six calls and false comes on the seventh, at 21. If both steps are 0, no
    // branch matches and the first call returns false.
    currentX += stepX;
    currentY += stepY;
    if(stepX > 0 && stepY > 0)//right down
    {
      if(currentX >= endX && currentY >= endY)
      {
        return false;
      }
    }
    else if(stepX == 0 && stepY > 0)//down
    {
      if(currentY >= endY)
      {
        return false;
      }
    }
    else if(stepX < 0 && stepY > 0)//left down
    {
      if(currentX <= endX && currentY >= endY)
      {
        return false;
      }
    }
    else if(stepX < 0 && stepY == 0)//left
    {
      if(currentX <= endX)
      {
        return false;
      }
    }
    else if(stepX > 0 && stepY < 0)//right up
    {
      if(currentX >= endX && currentY <= endY)
      {
        return false;
      }
    }
    else if(stepX > 0 && stepY == 0)//right
    {
      if(currentX >= endX)
      {
        return false;
      }
    }
    else if(stepX < 0 && stepY < 0)//up left
    {
      if(currentX <= endX && currentY <= endY)
      {
        return false;
      }
    }
    else if(stepX == 0 && stepY < 0)//up
    {
      if(currentY <= endY)
      {
        return false;
      }
    }
    return stepX != 0 || stepY != 0;
  }
  
  public int getColumn()
  {
    // Maps the end pixel to a 20-pixel cell offset by 10, so endX 130 gives column 6.
    int t = (endX - 10)/20;
    return t;
  }

  public int getRow()
  {
    int t = (endY - 10)/20;
    return t;
  }
}
