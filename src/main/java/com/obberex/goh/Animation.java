/*
 * Loads a binary animation resource made of three tables: modules (an image or a drawing command
 * with a size), frames (lists of positioned, flippable modules with an optional collision box) and
 * animations (lists of timed, offset frames). It then measures and paints these through the
 * j2me-style Graphics. loadData fills all the tables in one pass over the stream. The query and
 * paint methods check IDs against the loaded counts and return 0, -1 or null, or draw nothing,
 * when the data is absent. paintAnim and paint keep playback state per animation, so each call
 * both draws the current frame and advances its timer; loadData must have read at least one
 * animation before they are used.
 */
package com.obberex.goh;

import com.obberex.j2me.Font;
import com.obberex.j2me.Graphics;
import com.obberex.j2me.Image;
import com.obberex.j2me.Util;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Hashtable;

// 模块，帧，动画，控件数据

public class Animation {

	//模块有一个数据。帧有多层偏移及旋转
	//动画有一系列帧。动画有偏移
	//一个控件有多个动画
	
	public static final int MODULE_TYPE_IMAGE = 0;	// for images
	/**
	 * Type codes are stored in each module's second slot; 0 draws the module's own image, and the
	 * others draw a shape or text with Graphics, using the color and shape parameters kept in
	 * mParam.
	 */
	public static final int MODULE_TYPE_DRAWRECT = 1;
	public static final int MODULE_TYPE_FILLRECT = 2;
	public static final int MODULE_TYPE_DRAWARC = 3;
	public static final int MODULE_TYPE_FILLARC = 4;
	public static final int MODULE_TYPE_DRAWTRIANGLE = 5;
	public static final int MODULE_TYPE_FILLTRIANGLE = 6;
	public static final int MODULE_TYPE_TEXT = 7;
	
	
	
	//1个模块由1个图片、绘制指令与矩形区域
	private short [][] modules;	
	
	//帧
	//多个图片组成的帧
	private short[][][] frameModules;
	
	//一个动画可以由1个到多个帧组成
	private short[][][] animFrames;
	
	//图片
	private Image[] images;

	//模块参数，此参数为模块的数据
	private Hashtable mParam;
	
	//帧参数，此数据段有4个数据，表示人物的PVP战斗区域
	//暂定人物绘制的是战斗区域坐标值
	private Hashtable fParam; 

	
	/**
	 * Animation played by paint; set through setAnimIndex, and 0 until then.
	 */
	private int animIndex;
	
	//模块数量
	private short moduleNum;
	
	//帧数量
	private short frameNum;
	
	//动画数量
	private short animNum;
	
	//记录当前播放到的帧序号
	private short[] animFrameIndex = null;
	
	//记录动画帧已播放的次数
	private short[] animFrameTimeCount = null;
	

	/**
	 * Creates an empty animation; call loadData before querying or painting it.
	 */
	public Animation() {
		super();
	}
	
	public Animation( String fileName ) {
		super();
		loadData(fileName);
	}
	
	public short getModuleNum() {
		return moduleNum;
	}

	public void setModuleNum(short moduleNum) {
		this.moduleNum = moduleNum;
	}

	public short getFrameNum() {
		return frameNum;
	}

	public void setFrameNum(short frameNum) {
		this.frameNum = frameNum;
	}

	public short getAnimNum() {
		return animNum;
	}

	public void setAnimNum(short animNum) {
		this.animNum = animNum;
	}
	
	/**
	 * Only image modules report a size; shape and text modules, and IDs beyond the loaded count,
	 * give 0, so getFrameRect treats them as a zero-size point at their offset.
	 */
	public int getModuleWidth(int moduleID){
		if(modules!=null&&moduleNum > moduleID){
			short[] minfo = modules[moduleID];
			if(minfo[1]==MODULE_TYPE_IMAGE){
				return minfo[4];
			}
		}
		return 0;
	}
	
	public int getModuleHeight(int moduleID){
		if(modules!=null&&moduleNum > moduleID){
			short[] minfo = modules[moduleID];
			if(minfo[1]==MODULE_TYPE_IMAGE){
				return minfo[5];
			}
		}
		return 0;
	}
	
	//获取帧占用区域，坐标为左上角0，0为起始点的相对坐标
	public int[] getFrameRect(int frameID){
		// Builds the union box of the frame's modules as {left, top, right, bottom}; each module
		// spans from its offset in slots 2 and 3 by its module width and height. Example: modules
		// at (10,5) sized 20x30 and at (-4,12) sized 8x8 give {-4, 5, 30, 35}. Returns null for an
		// unknown frame or for a frame stored with no modules.
		if(frameNum > frameID){
			short[][] frameInfo = frameModules[frameID];
			if(frameInfo!=null){
				int[] rect = new int[4];
				final int frameSize = frameInfo.length;
				for(int i=0; i<frameSize; i++){
					short[] moduleInfo = frameInfo[i];
					
					if(moduleInfo!=null){
						int width = this.getModuleWidth(moduleInfo[1]);
						int height = this.getModuleHeight(moduleInfo[1]);
						
						// The first module seeds the box, so later modules can only widen it.
						if(i==0){
						
							rect[0] = moduleInfo[2];
							rect[1] = moduleInfo[3];
							rect[2] = rect[0] + width;
							rect[3] = rect[1] + height;
						
						}else{
							if(moduleInfo[2] < rect[0]){
								rect[0] = moduleInfo[2];
							}
							if(moduleInfo[3] < rect[1]){
								rect[1] = moduleInfo[3];
							}
							
							if(moduleInfo[2] + width > rect[2]){
								rect[2] = moduleInfo[2] + width;
							}
							if(moduleInfo[3] + height > rect[3]){
								rect[3] = moduleInfo[3] + height;
							}
						}
					}
				}
				return rect;
			}

		}
		return null;
	}
	
	
	//获取帧中绘制模块数量
	public int getFrameModuleNum(int frameID){
		if(frameNum > frameID){
			short[][] frameInfo = frameModules[frameID];
			if(frameInfo!=null){
				return frameInfo.length;
			}
		}
		return 0;
	}
	
	//获取动画的帧数量
	public int getAnimFrameNum(int animID){
		if(animNum > animID){
			short[][] animInfo = animFrames[animID];
			if(animInfo!=null){
				return animInfo.length;
			}
		}
		return 0;
	}
	
	//获取动画指定帧的播放时间
	public int getAnimFrameTime(int animID, int animFrameIndex){
		// Returns the step's time slot, which is the number of extra paintAnim calls the step
		// stays before it advances; returns 0 when the step is out of range.
		if(animNum > animID){
			short[][] animInfo = animFrames[animID];
			if(animInfo!=null){
				final int size = animInfo.length;
				if(size > animFrameIndex){
					short[] animFrameInfo = animInfo[animFrameIndex];
					if(animFrameInfo!=null){
						return animFrameInfo[4];
					}
				}
			}
		}
		return 0;
	}
	
	/**
	 * Returns the frame table index shown by this animation step, the same result as getFrameID,
	 * or -1 when the animation or the step is out of range.
	 */
	public int getAnimFrameID(int animID, int animFrameIndex){
		if(animNum > animID){
			short[][] animInfo = animFrames[animID];
			if(animInfo!=null){
				final int size = animInfo.length;
				if(size > animFrameIndex){
					short[] animFrameInfo = animInfo[animFrameIndex];
					if(animFrameInfo!=null){
						return animFrameInfo[1];
					}
				}
			}
		}
		return -1;
	}
	
	//动画占用区域，注意，不带动画偏移值。坐标为左上角0，0为起始点的相对坐标
	public int[] getAnimRect(int animID){
		// Unions each step's frame box, shifted by that step's offset from slots 2 and 3; e.g. a
		// frame box {-4, 5, 30, 35} placed at offset (3, -2) covers {-1, 3, 33, 33}. The result
		// stays {0, 0, 0, 0} if no step has a measurable frame, and it is null only for an unknown
		// or empty animation.
		if(animNum > animID){
			short[][] animInfo = animFrames[animID];
			if(animInfo!=null){
				int[] rect = new int[4];
				boolean empty = true;
				final int animFramesize = animInfo.length;
				for(int i=0; i<animFramesize; i++){
					short[] animFrameInfo = animInfo[i];
					
					if(animFrameInfo!=null){
						int frameID = animFrameInfo[1];
						
						int[] frameRect = this.getFrameRect(frameID);
						
						// A frame with no modules has no rect and adds nothing.
						if(frameRect==null){
							continue;
						}
						if(empty){
							empty = false;
						
							// For the first box, right and bottom reduce to the offset plus
							// frameRect[2] and frameRect[3], the same sums the later comparisons
							// use.
							rect[0] = animFrameInfo[2] + frameRect[0];
							rect[1] = animFrameInfo[3] + frameRect[1];
							rect[2] = rect[0] + (frameRect[2] - frameRect[0]);
							rect[3] = rect[1] + (frameRect[3] - frameRect[1]);
						
						}else{
							if(animFrameInfo[2] + frameRect[0] < rect[0]){
								rect[0] = animFrameInfo[2] + frameRect[0];
							}
							if(animFrameInfo[3] + frameRect[1] < rect[1]){
								rect[1] = animFrameInfo[3] + frameRect[1];
							}
							
							if(animFrameInfo[2] + frameRect[2] > rect[2]){
								rect[2] = animFrameInfo[2] + frameRect[2];
							}
							if(animFrameInfo[3] + frameRect[3] > rect[3]){
								rect[3] = animFrameInfo[3] + frameRect[3];
							}
						}

					}
				}
				return rect;
			}

		}
		return null;
	}
	
	//动画占用区域的y偏移值
	public int getAnimOffY(int animID){
		return 0;
	}
	
	
	public int getFrameID(int animID, int animFrameIndex){
		if(animNum > animID){
			short[][] animInfo = animFrames[animID];
			if(animInfo!=null){
				final int size = animInfo.length;
				if(size > animFrameIndex){
					short[] animFrameInfo = animInfo[animFrameIndex];
					if(animFrameInfo!=null){
						return animFrameInfo[1];
					}
				}
			}
		}
		return -1;
	}
	
	//获取帧的PVP战斗区域
	public short[] getFrameCollision(int frameID){
		// Collision boxes are keyed by the frame's index as a string and hold {x, y, width,
		// height}; frames saved without one give null.
		if(fParam!=null){
			return (short[])fParam.get(""+frameID);
		}
		return null;
	}
	
	//获取动画的对战区域，以动画第一帧为准。
	public int[] getAnimCollision(int animID){
		// Converts the first step's collision box to {left, top, right, bottom}, e.g. {2, 4, 10,
		// 20} becomes {2, 4, 12, 24}; the step's own offset is not added.
		if(animNum > animID){
			short[][] animInfo = animFrames[animID];
			if(animInfo!=null){
				final int size = animInfo.length;
				if(size > 0){
					short[] animFrameInfo = animInfo[0];
					if(animFrameInfo!=null){
						final short[] frameColl = getFrameCollision(animFrameInfo[1]);
						if(frameColl!=null){
							return new int[]{frameColl[0],frameColl[1],frameColl[0]+frameColl[2],frameColl[1]+frameColl[3]};
						}
					}
				}
			}
		}
		
		return null;
	}
	
	
	/**
	 * Reads the data in this order: the module count, one length-prefixed image per module (a
	 * length of 0 leaves that image null), each module record with its parameter bytes, the frames
	 * with their module records and collision flag, then the animations with their step records.
	 * Records carry no markers, so field widths must match the file exactly; a truncated stream
	 * ends at the caught IOException with the tables only partly filled.
	 */
	public void loadData( String fileName ){
		
		//重置播放信息数据
		initAnimFrameData();
		
		InputStream inputStream = Util.getResAsStream(fileName);
		
		DataInputStream dis = new DataInputStream(inputStream);
		
				
			try {
				this.moduleNum = dis.readShort();
				
				// With no modules, the rest of the file is skipped.
				if(this.moduleNum<=0){
					return;
				}
				//读取出所有图片
				this.images = new Image[this.moduleNum];
				for(int i=0;i<moduleNum;i++){
					int imgLen = dis.readInt();
					if(imgLen>0){
						byte[] data = new byte[imgLen];
						dis.readFully(data);
						images[i] = Image.createImage(data , 0, data.length);
					}
				}
				
				//创建模块 固定长度6
				modules = new short[moduleNum][6];
				//模块参数
				mParam = new Hashtable();
				//读取出所有模块数据
				for(int i=0;i<moduleNum;i++){
					// Module record: id (the mParam key), type byte, two further shorts, width,
					// then height.
					modules[i][0] = dis.readShort();
					modules[i][1] = dis.readByte();
					modules[i][2] = dis.readShort();
					modules[i][3] = dis.readShort();
					modules[i][4] = dis.readShort();
					modules[i][5] = dis.readShort();
					//参数长度
					int paramLen = dis.readShort();
					//获取参数数据
					if(paramLen > 0){
						byte[] param = new byte[paramLen];
						dis.readFully(param);
						mParam.put(""+modules[i][0], param);
					}
				}
				
				//读取帧数据
				
				this.frameNum = dis.readShort();
				
				if(frameNum > 0){
					fParam = new Hashtable();
					this.frameModules = new short[frameNum][][];
					
					for(int i=0;i<frameNum;i++){
						int moduleNumInFrame = dis.readShort();
						if(moduleNumInFrame > 0){
							this.frameModules[i] = new short[moduleNumInFrame][6];
							for(int j=0;j<moduleNumInFrame;j++){
								// Frame module record: a byte, the module index, the x and y
								// offsets, the flip flag byte, and one more short.
								this.frameModules[i][j][0] = dis.readByte();
								this.frameModules[i][j][1] = dis.readShort();
								this.frameModules[i][j][2] = dis.readShort();
								this.frameModules[i][j][3] = dis.readShort();
								this.frameModules[i][j][4] = dis.readByte();
								this.frameModules[i][j][5] = dis.readShort();
								
							}
							// The collision flag byte follows a frame's module list and is read
							// only for frames that have modules; a value of 1 is followed by four
							// shorts: x, y, width and height.
							if(dis.readByte()==1){
							//interact data存在
								short[] param = new short[4];
								for(int j=0;j<param.length;j++){
									param[j] = dis.readShort();
								}
								
								fParam.put(""+ i, param);	
							}						
						}
					}
				}
								
				this.animNum = dis.readShort();
				
				if(animNum > 0){
				
					animFrameIndex = new short[animNum];
					animFrameTimeCount = new short[animNum];
					this.animFrames = new short[animNum][][];
					
					for(int i=0; i<animNum; i++){
						int frameNumInAnim = dis.readShort();
						if(frameNumInAnim > 0){
							this.animFrames[i] = new short[frameNumInAnim][5];
							
							for(int j=0;j<frameNumInAnim;j++){
								// Step record: a byte, the frame index, the x and y offsets, and
								// the time byte that paintAnim counts against.
								this.animFrames[i][j][0] = dis.readByte();
								this.animFrames[i][j][1] = dis.readShort();
								this.animFrames[i][j][2] = dis.readShort();
								this.animFrames[i][j][3] = dis.readShort();
								this.animFrames[i][j][4] = dis.readByte();
								
							}
						}
					}
				}				

			  
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					dis.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}

		
	}

	
	
	
	/**
	 * Draws one module with its top-left at (x, y); the flag affects only image modules.
	 */
	public void paintModule(Graphics g ,int moduleID,int x ,int y , int flag){
		if(modules!=null&&modules.length>moduleID){
			short[] minfo = modules[moduleID];
			// Shape and text modules read their mParam bytes in order: the color int first, then
			// the fields for that type.
			if(minfo[1]>MODULE_TYPE_IMAGE){
				//普通绘制指令
				byte[] data = (byte[])mParam.get(""+minfo[0]);
				DataReader dr = new DataReader(data);
				//颜色，alpha默认255
				int color = dr.readInt();
				color |= 0xff000000;
				g.setColor(color);
				
				if(minfo[1] == MODULE_TYPE_DRAWTRIANGLE || minfo[1] == MODULE_TYPE_FILLTRIANGLE){
					short[] params = new short[6];
					for(int j=0;j<params.length;j++){
						params[j] = dr.readShort();
					}
					
					//处理以x , y 为0的做标的情况
					int sw = params[0];
					int sh = params[1];
					// sw and sh end up as the smallest vertex x and y. For example, vertices
					// (10,20), (30,5) and (15,40) give 10 and 5, so the triangle draws at (x,
					// y+15), (x+20, y) and (x+5, y+35).
					for(int k=1;k<3;k++){
						if(sw > params[k*2]){
							sw = params[k*2];
						}
						if(sh > params[k*2+1]){
							sh = params[k*2+1];
						}
					}
					
					if(minfo[1] == MODULE_TYPE_DRAWTRIANGLE){
						g.drawLine(params[0] + x - sw, params[1] + y - sh, params[2] + x - sw, params[3] + y - sh);
						g.drawLine(params[0] + x - sw, params[1] + y - sh, params[4] + x - sw, params[5] + y - sh);
						g.drawLine(params[2] + x - sw, params[3] + y - sh, params[4] + x - sw, params[5] + y - sh);
						
						return;
					}else if(minfo[1] == MODULE_TYPE_FILLTRIANGLE){
						g.fillTriangle(params[0] + x - sw, params[1] + y - sh, params[2] + x - sw, params[3] + y - sh, params[4] + x - sw, params[5] + y - sh);
						return;
					}
				}
				
				// Rectangles and arcs take their size from the module's width and height;
				// rectangles read one byte used for both corner arc sizes, and arcs read two angle
				// shorts.
				if(minfo[1] == MODULE_TYPE_DRAWRECT){
					//圆角数值 
					int arcw = dr.readByte();
					g.drawRoundRect(x, y, minfo[4], minfo[5], arcw, arcw);
				}else if(minfo[1] == MODULE_TYPE_FILLRECT){
					int arcw = dr.readByte();
					g.fillRoundRect(x, y, minfo[4], minfo[5], arcw, arcw);
				}else if(minfo[1] == MODULE_TYPE_DRAWARC){
					short startAngle = dr.readShort();
					short endAngle = dr.readShort();
					g.drawArc(x, y, minfo[4], minfo[5], startAngle, endAngle);
				}else if(minfo[1] == MODULE_TYPE_FILLARC){
					short startAngle = dr.readShort();
					short endAngle = dr.readShort();
					g.fillArc(x, y, minfo[4], minfo[5], startAngle, endAngle);
				
				}else if(minfo[1] == MODULE_TYPE_TEXT){
					// Text reads a font size byte and a string through DataReader, then draws with
					// the plain system font at that size.
					int fontSize = dr.readByte();
					String content = dr.readStr();
					Font font = Font.getFont(Font.FACE_SYSTEM, Font.STYLE_PLAIN, fontSize);
					g.setFont(font);
					g.drawString(content, x, y, 5);
				}
			}else{
				//图片模块
				if(images!=null&&images.length>moduleID){
					if(images[moduleID]!=null){

						// Draws the region that starts at the image's origin, sized by the
						// module's width and height.
						int sw = minfo[4];
						int sh = minfo[5];
						
						//翻转方式
						int p = 0;
						// Maps the frame's flag to a drawRegion transform code: 1 becomes 2, 2
						// becomes 1, 3 stays 3, and any other value draws untransformed.
						if(flag!=0){
							if(flag==1){
								p = 2;
							}else if(flag==2){
								p = 1;
							}else if(flag==3){
								p = 3;
							}
						}
						
						g.drawRegion(images[moduleID], 0, 0, sw, sh, p, x, y, 0);
					}
				}
			}
			
			

		}
	}
	
	/**
	 * Paints the frame's modules in stored order, so later modules cover earlier ones; each is
	 * drawn at (x, y) plus its offset, with its flip flag.
	 */
	public void paintFrame(Graphics g , int frameID , int x ,int y){
		if(frameNum > frameID){
			short[][] frameInfo = frameModules[frameID];
			if(frameInfo!=null){
				int size = frameInfo.length;
				for(int i=0; i<size; i++){
					short[] frameModuleInfo = frameInfo[i];
					
					if(frameModuleInfo!=null){
						int ox = x + frameModuleInfo[2];
						int oy = y + frameModuleInfo[3];
						int flag = frameModuleInfo[4];
						paintModule(g, frameModuleInfo[1], ox, oy, flag);
					}
				}
				
			}

		}

	}
	
	public void paintFrameModule(Graphics g, int frameID, int moduleID, int x ,int y){
		if(frameNum > frameID){
			short[][] frameInfo = frameModules[frameID];
			
			if(frameInfo!=null){
				if(frameInfo.length > moduleID){
					short[] frameModuleInfo = frameInfo[moduleID];
					if(frameModuleInfo!=null){
						int ox = x + frameModuleInfo[2];
						int oy = y + frameModuleInfo[3];
						int flag = frameModuleInfo[4];
						paintModule(g, frameModuleInfo[1], ox, oy, flag);
					}
				}
			}

		}
	}
	
	/**
	 * Paints one animation step: the step's frame, drawn at (x, y) plus the step offset.
	 */
	public void paintAnimFrame(Graphics g, int animID, int animFrameid, int x ,int y){
		if(animNum > animID){
			short[][] animInfo = animFrames[animID];
			if(animInfo!=null){
				int size = animInfo.length;
				if(size > animFrameid){
					short[] animFrameInfo = animInfo[animFrameid];
					if(animFrameInfo!=null){
						int ox = x + animFrameInfo[2];
						int oy = y + animFrameInfo[3];
						paintFrame(g, animFrameInfo[1], ox, oy);
					}
				}
			}

		}
	}
	
	/**
	 * Drops the playback state; loadData calls this and allocates fresh arrays only when the file
	 * has animations.
	 */
	public void initAnimFrameData(){
		this.animFrameIndex = null;
		this.animFrameTimeCount = null;
	}
	
	/**
	 * Draws the current step, then counts this call against the step's time; when the count
	 * exceeds the time, the step advances. So a time of 2 shows the step for 3 calls, and a time
	 * of 0 shows it for one. Past the last step, the animation wraps to step 0 when looping and
	 * otherwise holds on the last step. State is kept per animation, so each animation resumes
	 * where it stopped after switching back to it.
	 */
	public void paintAnim(Graphics g, int animID, int x, int y , boolean loop){
		if(animID >= 0){
			if(animNum > animID){
				paintAnimFrame(g, animID, this.animFrameIndex[animID], x, y);
				//取得当前绘制帧
				short[][] animInfo = animFrames[animID];
				if(animInfo!=null){
					int size = animInfo.length;
					//播放时间
					short[] animFrameInfo = animInfo[this.animFrameIndex[animID]];
					
					if(animFrameInfo!=null){
						int time = animFrameInfo[4];
	
						this.animFrameTimeCount[animID]++;
						if(this.animFrameTimeCount[animID] > time){
						
							this.animFrameTimeCount[animID] = 0;
							this.animFrameIndex[animID]++;
							if(this.animFrameIndex[animID]>= size){
								if(loop){
									this.animFrameIndex[animID] = 0;
								}else{
									this.animFrameIndex[animID] = (short) (size - 1);
								}
							}
						}
					}
				}
			}
		}
		
	}
	
	/**
	 * Plays the animation chosen by setAnimIndex, with the same per-call advancing as paintAnim.
	 */
	public void paint(Graphics g,int x ,int y ,boolean loop){
		paintAnim(g, this.animIndex, x, y , loop);
	}
	
	public void setAnimIndex(int animIndex){
		this.animIndex = animIndex;
	}
	
	public int getAnimIndex() {
		return animIndex;
	}
	
	

}
