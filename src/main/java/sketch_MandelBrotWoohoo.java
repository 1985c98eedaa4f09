/*
 * Renders the Mandelbrot set in a Processing window at startup, again on each mouse press and
 * again on Enter. InitializeScreen maps every pixel of the Size by Size grid to a complex number
 * using Scale and Divisor. DrawMandelBrot then runs CheckInfinity on each one and plots a point
 * wherever the orbit stays bounded for MaxLayers steps. Each event changes Scale, then rebuilds
 * the grid and redraws, while draw() does nothing.
 */
import processing.core.PApplet;

public class sketch_MandelBrotWoohoo extends PApplet {

class ComplexNumber
{
  public float R = 0.0f;
  public float I = 0.0f;
  public float Modulo = 0.0f;
  public ComplexNumber(float Rargs, float Iargs)
  {
    R = Rargs;
    I = Iargs;
  }
}

class Point
{
  float x = 0.0f;
  float y = 0.0f;
  public Point(float xargs, float yargs)
  {
    x = xargs; y = yargs;
  }
  
  public Point Copy()
  {
    return(new Point(x, y));
  }
}

public int Size = 900;
public ComplexNumber[][] Screen = new ComplexNumber[Size][Size];
public int TempColorStorage = 0;
/**
 * Size/3 is integer division, so with Size 900 Divisor is 300 and the grid spans three units
 * across.
 */
public float Divisor = Size/3;
public int XOffset = 0;
public int YOffset = 0;
public int MaxLayers = 100;
public float Scale = 1.0f;
public float ScaleFactor = 1.3f;
public Point LastCenter = new Point(0.0f, 0.0f);
public Point CurrentCenter = new Point(0.0f, 0.0f);

public void settings() {  
  size(Size+XOffset, Size+YOffset); 
}

public void setup()
{
  frameRate(100.0f);
  InitializeScreen();
  
  DrawMandelBrot(); 
  print("Hi");
  
}

public void draw()
{
  
}

public void InitializeScreen()
{
  for(int r = -(Size/2); r < Size/2; r++)
  {
    for(int j = -(Size/2); j < Size/2; j++)
    {
      // With Scale 1, r = -450 gives (-450-300)/300 = -2.5 on the real axis, and j = -450 gives
      // -1.5 on the imaginary axis.
      Screen[r+Size/2][j+Size/2] = new ComplexNumber((r/Scale-Size/3)/Divisor, j/Scale/Divisor); 
    }
  }
}

public void DrawMandelBrot()
{
  background(255);
  for(int r = 0; r < Size; r++)
  {
    for(int j = 0; j < Size; j++)
    {
      // A new zero Z is passed for each pixel because CheckInfinity writes Modulo into the object
      // it receives.
      if(!CheckInfinity(Screen[r][j], new ComplexNumber(0.0f, 0.0f), 0))
      {
        point(r, j);
      }
    }
  }
  point(Size/2+XOffset, Size/2+YOffset);
}

// Iterates Z = Z^2 + c; returns true once |Z| exceeds 2, false if MaxLayers is reached
public boolean CheckInfinity(ComplexNumber OriginalNumber, ComplexNumber Z, int Layerdepth)
{
  if(Layerdepth == MaxLayers)
  {
    return(false);
  }
  
  Z.Modulo = sqrt(Z.R*Z.R + Z.I*Z.I);
  
 
 if(Z.Modulo > 2.0f)
  {
    TempColorStorage = PApplet.parseInt(50*Z.Modulo);
    return(true);
  }
  
  ComplexNumber Z2 = new ComplexNumber(0.0f, 0.0f);
  Z2.R = Z.R*Z.R - Z.I*Z.I + OriginalNumber.R;
  Z2.I = Z.R*Z.I*2 + OriginalNumber.I;
  
 
  
  
  // A pixel that stays bounded uses MaxLayers+1 stack frames, which is 101 with the default.
  return(CheckInfinity(OriginalNumber, Z2, Layerdepth+1));
}
public void mousePressed() {
  
  Scale*=ScaleFactor; // ScaleFactor controls the zoom rate
  CurrentCenter.x = -Size/2*Scale;
  CurrentCenter.y = -Size/2*Scale;
  
  LastCenter = CurrentCenter.Copy();
  
  InitializeScreen(); // recompute the grid at the new Scale, about the same centre
  DrawMandelBrot();
  
}         
public void keyPressed(){
  // Enter resets the zoom
  if (keyCode==ENTER){
    Scale = 1;
    scale(Scale);
    translate(0,0);
    InitializeScreen();
    DrawMandelBrot();
  }
  
}
  public static void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "sketch_MandelBrotWoohoo" };
    if (passedArgs != null) {
      // The class name goes first so that PApplet.main knows which sketch to launch.
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
