package com.landalin.objects;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.landalin.utilities.Graphics;

/**
 *  Класс Background описывает работу с фоном
 *  Фон может состоять из заднего и переднего планов
 *  скроллирование фона повзоляет задавать половину ширины
 */
public class Background 
{
		/**
		 * left, top and right are shared by all three images. Each setter overwrites left and
		 * right, so the last setter called decides the horizontal position used by every draw.
		 */
		Bitmap backImg;					// фоновое изображение
		Bitmap foreImg;					// изображение на перднем плане
		Bitmap preForeImg;
		int width, height;
					
		public	 int left;					// координаты фона на холсте
		public   int top;					// x - left, y - top
		public   int right;
		public   int pTop;					//координата y для preForeImg
					
		float    offsetX;				// смешение фона по X
		float    offsetSpeed;			// скорость смещения фона (в пикселях)
		float    offsetMax;				// максимальное смещение фона
		
		boolean  land;					// флаг который сигнализирует что фон по своим размерам 
										// превышает размеры экрана 
		
		/**
		 * Конструктор класса Background, принимает фоновое изображение и размеры экрана
		 * @param bitmap
		 * @param maxX
		 * @param maxY
		 */
		public Background(Bitmap bitmap, int maxX, int maxY)
		{
			// With a null bitmap all images stay null and the bounds stay zero; the draw methods
			// then draw nothing.
			if(bitmap == null) return;
			// проталкиваем изображение во внутрь класса
			setBackImg(bitmap, maxX, maxY);
		}
		
		public Background(Bitmap bitmap, float x, float y)
		{
			if(bitmap == null) return;
			// проталкиваем изображение во внутрь класса
			setBackImg(bitmap, x, y);
		}
		
		/**
		 * Recycles and clears all three images. Later draws skip them because each checks for
		 * null.
		 */
		public void Destroy(){
			if(backImg!=null){
				backImg.recycle();
				backImg = null;
			}
			if(foreImg!=null){
				foreImg.recycle();
				foreImg = null;
			}
			if(preForeImg!=null){
				preForeImg.recycle();
				preForeImg = null;
			}
		}
				
		/**
		 * offsetSpeed is zero until this is called, so ShiftX(int) does not move anything before
		 * then.
		 */
		public void setOffsetInfo(float speed, float max){
			offsetSpeed = speed;
			offsetMax = max;
		}
		
		/** Устанавливает заднее изображение
		 * Стандартное, если вы не хотите использовать полу-шаг изображения
		 * @param bitmap
		 * @param maxX
		 * @param maxY
		 */
		public void setBackImg(Bitmap bitmap, int maxX, int maxY)
		{
			// задаем фоновому изображению максимальные размеры
			width = maxX; height = maxY;
			
			// Landscape screens get the image stretched to exactly the screen size. Portrait
			// screens keep the image's height-scaled size and centre it horizontally, e.g. width
			// 720 and scaled width 1280 give left = 360 - 640 = -280 and right = 1000.
			if(width > height){
				// сохраняем во внутренней переменной ширину экрана
				backImg = Bitmap.createScaledBitmap( bitmap, width, height, true);
				// устанавливаем координаты фона в начало координат
				top = 0; 
				left = 0;
				right = width;
				
			}else{
				backImg = Graphics.heightScaledBitmap(bitmap, height);
				
				// устанавливаем координаты фона так что бы он 
				// оказался посредине по оси X
				top = height - backImg.getHeight();
				left = width/2 - backImg.getWidth()/2;
				right = left + backImg.getWidth();
			}
		}
		
		/** Устанавливает заднее изображение с начальной точкой по оси Y
		 * Использовать, если нужно указать начальную точку по Y
		 * @param bitmap
		 * @param y
		 * @param maxX
		 * @param maxY
		 */
		public void setBackImg(Bitmap bitmap, float y, int maxX, int maxY)
		{
			// задаем фоновому изображению максимальные размеры
			width = maxX; height = maxY;
			
			if(width > height){
				// сохраняем во внутренней переменной ширину экрана
				backImg = Bitmap.createScaledBitmap( bitmap, width, height, true);
				// устанавливаем координаты фона в начало координат
				top = 0; 
				left = 0;
				right = width;
				
			}else{
				// In portrait the image is squared to height x height and placed at the given y.
				backImg = Bitmap.createScaledBitmap( bitmap, height, height, true);
				// устанавливаем координаты фона так что бы он 
				// оказался посредине по оси X
				top = (int) y;
				left = width/2 - backImg.getWidth()/2;
				right = left + backImg.getWidth();
			}
		}
		
		/**
		 * Устанавливает изображение переднего плана
		 * @param bitmap
		 * @param maxX
		 * @param maxY
		 */
		public void setForeImg(Bitmap bitmap, int maxX, int maxY){
			
			// The screen size is stored before the null check, so a null bitmap still changes the
			// width that ShiftX tests against.
			width = maxX; height = maxY;
			
			if(bitmap == null) return;
			if(width > height){
				// сохраняем во внутренней переменной ширину экрана
				foreImg = Bitmap.createScaledBitmap( bitmap, width, height, true);
				// устанавливаем координаты фона в начало координат
				top = 0; 
				left = 0;
				right = width;
				
			}else{
				// In portrait the target size is height x width, which swaps the screen
				// dimensions. For a 720x1280 screen the image becomes 1280x720, with left = 360 -
				// 640 = -280 and top = 1280 - 720 = 560.
				foreImg = Bitmap.createScaledBitmap( bitmap, height, width, true);
				// устанавливаем координаты фона так что бы он 
				// оказался посредине по оси X
				top = height - foreImg.getHeight();
				left = width/2 - foreImg.getWidth()/2;
				right = left + foreImg.getWidth();
			}
		}
		
		/**
		 * @return true если существует фон с изображением переднего плана.
		 */
		public boolean isPreForePlan(){
			if(preForeImg != null) return true;
			return false;
		}
		
		/**
		 * Устанавливает фоновое изображение переднего плана
		 * @param bitmap
		 * @param maxX
		 * @param maxY
		 */
		public void setPreForeImg(Bitmap bitmap, int maxX, int maxY){
			
			width = maxX; height = maxY;
			
			if(bitmap == null) return;
			if(width > height){
				// сохраняем во внутренней переменной ширину экрана
				preForeImg = Bitmap.createScaledBitmap( bitmap, width, height, true);
				// устанавливаем координаты фона в начало координат
				pTop = 0; 
				left = 0;
				right = width;
				
			}else{
				// Same swapped size as setForeImg, but only pTop is set for the vertical position;
				// top is left unchanged.
				preForeImg = Bitmap.createScaledBitmap( bitmap, height, width, true);
				// устанавливаем координаты фона так что бы он 
				// оказался на низу.
				pTop = height - preForeImg.getHeight();
				left = width/2 - preForeImg.getWidth()/2;
				right = left + preForeImg.getWidth();
			}
		}
		
		public void setPreForeImg(Bitmap bitmap, int t, int maxX, int maxY){
			
			width = maxX; height = maxY;
			
			if(bitmap == null) return;
			if(width > height){
				// сохраняем во внутренней переменной ширину экрана
				preForeImg = Bitmap.createScaledBitmap( bitmap, width, height, true);
				// устанавливаем координаты фона в начало координат
				pTop = 0; 
				left = 0;
				right = width;
				
			}else{
				preForeImg = Bitmap.createScaledBitmap( bitmap, height, width, true);
				// координата y задается параметром t
				pTop = t;
				left = width/2 - preForeImg.getWidth()/2;
				right = left + preForeImg.getWidth();
			}
		}
		
		/** Устанавливает изображение и координаты.
		 * При таком вызове изображение не отмасштабируется
		 * @param bitmap
		 * @param x
		 * @param y
		 */
		public void setBackImg(Bitmap bitmap, float x, float y)
		{
			// This overload does no scaling and updates neither right nor width, so ShiftX keeps
			// using the values from earlier setters.
			left = (int) x; 
			top = (int) y;
			// The old bitmap is recycled, so a reference obtained earlier from getBackImg() must
			// not be drawn after this call.
			if(backImg != null){
				backImg.recycle();
				System.gc();
			}
			// положили фоновое изображение во внутреннюю переменную
			backImg = Bitmap.createBitmap(bitmap);
		}
		
		/**
		 * @return фоновое изображение
		 */
		public Bitmap getBackImg(){		
			return backImg;
		}
		
		/**
		 * @return изображение переднего плана
		 */
		public Bitmap getForeImg(){
			return foreImg;
		}
		
		/**
		 * @return изображение заднего-переднего плана
		 */
		public Bitmap getPreForeImg(){
			return preForeImg;
		}
			
		/**
		 * Инициирует смещения фона
		 * @param dx - смещение по оси X 
		 * @param dy - смещение по оси y
		 */
		public void Move(float dx, float dy){
			// The fields are ints, so each float step is truncated toward zero. With left = -10,
			// Move(0.5, 0) gives -9. right follows left, so the width stays the same.
			int w = right - left;
			left += dx;
			top += dy;
			
			right = left + w;
		}
		
		public void ShiftX(int dir){
			// Scrolls right only while the left edge is off-screen, and left only while the right
			// edge is past the screen width. One step may overshoot the edge by up to the speed.
			if(left < 0 && dir > 0){
				Move(offsetSpeed, 0);
			}else if(right>width && dir < 0){
				Move(-1*offsetSpeed, 0);
			}
		}
		
		public void ShiftX(int dir, float speed){
			if(left<0 && dir>0){
				Move(speed, 0);
			}else if(right>width && dir<0){
				Move(-1*speed, 0);
			}
		}
			
		/**
		 * Отрисовывает фон на canvas
		 * @param canvas - объект холста c помощью которого произойдет отрисовка
		 */
		public void backDraw(Canvas canvas)
		{
			if(backImg!=null)
				canvas.drawBitmap(backImg, left, top, null);
		}
				
		/**
		 * Отрисовывает изображение переднего плана на canvas
		 * @param canvas - объект холста c помощью которого произойдет отрисовка
		 */
		public void foreDraw(Canvas canvas)
		{
			if(foreImg!=null)
				canvas.drawBitmap(foreImg, left, top, null);
		}
		
		/**
		 * Отрисовывает изображение переднего-заднего плана на canvas
		 * @param canvas - объект холста c помощью которого произойдет отрисовка
		 */
		public void preForeDraw(Canvas canvas)
		{
			// Drawn at the shared left but at its own pTop rather than top.
			if(preForeImg!=null)
				canvas.drawBitmap(preForeImg, left, pTop, null);
		}
}
