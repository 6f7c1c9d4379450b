package com.obberex.goh;

class cGame implements Runnable, STATE, DEF, DATA, ANIM, TEXT {
    public static int s_gameState;
    public static cActor MyHero;
    public static int s_mapWidth;
    private static int s_mapHeight;
    public static int s_cameraX, s_cameraXMove;
    public static int s_cameraY, s_cameraYMove;
    public static int s_drawBlackEdge;
    public static int s_level = -1;
    public static boolean s_stopAllAI, s_FreezeCamera;
    static int s_keyCurrent,s_keyPressed,s_keyReleased;
    static int s_keyPrev,s_keyHold;
    static int s_keyPrevFrame,s_keyHoldFrame;
    static int s_keyPressedRT, s_keyReleasedRT;
    public static int s_frameCounter;

    public static int s_nextQueueCinematic ;
    /**
     * Only while AI is stopped does a cinematic take control: the camera freezes, the letterbox is
     * set, keys are cleared and the hero's motion is zeroed.
     */
    public static void StartCinematic(int cinematic_id)
    {
        if(s_stopAllAI)
        {
            s_FreezeCamera = true;
            s_drawBlackEdge = 35;
            ClearKey();
            MyHero.m_aX = 0;
            MyHero.m_vX = 0;
            MyHero.m_aY = 0;
            MyHero.m_vY = 0;
        }
        // A frame time of 0 or more marks a running cinematic; -2 marks an ended one.
        s_cinematicsFrameTime[cinematic_id] = 0;
        // Starting a cinematic other than the queued one sets -2, which makes the next queue
        // command clear the queue instead of filling it.
        if( s_nextQueueCinematic>=0 && cinematic_id!=s_nextQueueCinematic )
            s_nextQueueCinematic = -2; // release cinematic queue;
    }

    public static void EndCinematic(int cinematic_id)
    {
        // The camera and letterbox are released only when no other cinematic is still running.
        // Cine actors are removed in every case.
        boolean canRm = true;
        s_cinematicsFrameTime[cinematic_id] = -2;
        for(int c = 0;c<s_cinematicsFrameTime.length;c++)
        {
            if(s_cinematicsFrameTime[c]>=0) canRm = false;
        }
        if(canRm)
        {
            s_FreezeCamera = false;
            s_drawBlackEdge = 0;
        }
        removeAllCineActors();
    }

    public static void PauseCinematics()
    {
        s_cinematicsPause = true;
    }

    public static void ResumeCinematics()
    {
        s_cinematicsPause = false;
    }

    /**
     * Returns -1 when the id is not in s_cinematicsId.
     */
    public static int GetCinemiticIndex(int id)
    {
        for(int c=0;c<s_cinematicsId.length;c++)
        {
            if(s_cinematicsId[c]==id) return c;
        }
        return -1;
    }
    /**
     * Side effect: clears s_stopAllAI whenever cinematics are paused or none is running.
     */
    public static boolean IsCinematicRunning()
    {
        if(s_cinematicsPause)
        {
            s_stopAllAI = false;
            return false;
        } else {
            boolean isRunning = false;
            if(s_cinematicsFrameTime!=null)
            {
                for(int c = 0;c<s_cinematicsFrameTime.length;c++)
                {
                    if(s_cinematicsFrameTime[c]>=0) {isRunning = true;break;}
                }
            }

            if(!isRunning)  s_stopAllAI = false;
            return isRunning;
        }
    }

    public static short[] s_cinematicsFrameTime;
    public static byte[][][] s_cinematics;
    public static int[][] s_currentFramePos;
    public static boolean s_cinematicsSkip;
    public static short[] s_cinematicsId;
    public static boolean s_cinematicsPause;

    /**
     * Only commands 100 to 105 have entries; the command value minus 100 is the index.
     */
    static final int[] m_CustomCommandNumBytesParams = //must order by command index
    {
            6, // CC_SET_ACTOR_ATTRIBUTE
            2, // CC_PLAY_CINEMATIC_QUEUE
            2, // CC_PLAY_BGM
            0, // CC_STOP_MUSIC
            2, // CC_CAMERA_EFFECT_SHAKE
            6  // CC_SHOW_DIALOG
    };
    public static void UpdateCinematic()
    {
        if(s_cinematicsPause) return;
        s_cameraXMove = 0;
        s_cameraYMove = 0;
        cActor eventObj = null;
        // This is the bit that GetDeviceKey maps from key code -7.
        if(IsKeyPressed(262144)) s_cinematicsSkip = true;

        for(int c=0;c<s_cinematicsId.length;c++)
        {
            if(s_cinematicsFrameTime[c]<0) continue;
            boolean canRm = true;
            byte[][] current_cinematics = s_cinematics[c];
            // Post-increment: this tick uses the time before the increment, so the first tick of a
            // cinematic runs at time 0.
            int current_frame_time = s_cinematicsFrameTime[c]++;
            for(int t=0;t<current_cinematics.length;t++)
            {
                cActor track_obj;
                byte[] current_track = current_cinematics[t];
                // A track is finished once the cursor reaches its last two bytes. Those bytes are
                // not frame data: they hold the position that cursors are rewound to when a queued
                // cinematic starts.
                if(s_currentFramePos[c][t]>=current_track.length-2) continue;
                track_obj = null;
                int i = 0;
                byte track_type =  current_track[i++];
                byte track_anim =  current_track[i++];
                switch(track_type)
                {
                    case 2: // actor track
                        int uniID = (int)(current_track[i++]&0xFF)+((current_track[3]&0xFF)<<8);
                        track_obj = GetActorByUID(uniID);
                        break;
                    case 3: // sprite track
                        short sprite_id = (short)((current_track[i++]&0xFF)+((current_track[3]&0xFF)<<8));
                        uniID = (sprite_id<<16)+(c<<8)+t;
                        track_obj = GetCineActorByUID(uniID);
                        if(track_obj==null)
                        {
                            MyHero.CreateTempActor(0,sprite_id,0,200);
                            track_obj = cActor.s_tempActor;
                            cActor.s_tempActor = null;
                            track_obj.m_uniID = uniID;
                            track_obj.m_flipX = false;
                            AddCineActor(track_obj);
                        }
                        break;
                }
                if( track_obj!=null)
                {
                    track_obj.m_stopAI = true;
                }
                int current_frame_pos = s_currentFramePos[c][t];

                int frame_posx=0,frame_posy=0,frame_zoom=0;
                int frame_stamp_pos=-1;
                int frame_stamp_zoom=-1;

                // Each frame starts with a 16-bit little-endian key time, then a one-byte event
                // count.
                short frame_time = (short)((current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8));
                byte numEvents = current_track[current_frame_pos++];

                int e=0;

                while(e<numEvents)
                {
                    byte track_event = current_track[current_frame_pos++];
                    // Custom commands report their own parameter size. It is skipped even off the
                    // key frame, so the byte cursor stays aligned with the next event.
                    if(track_event>=100) // custom cinematic commands start at 100
                    {
                        current_frame_pos += ExecuteCustomCinematicCommand(track_event,current_track,current_frame_pos,current_frame_time,frame_time);
                    }
                    else
                    {
                        // events that carry no event parameters leave this block directly
                        events:
                        {
                            switch(track_event)
                            {
                                case 11:
                                case 12:
                                case 21:
                                case 31:
                                case 41:
                                    // Both coordinates are read before the time check, so a
                                    // position that is already past still consumes its 4 bytes.
                                    short pos_x = (short)((current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8));
                                    short pos_y = (short)((current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8));
                                    if(current_frame_time> frame_time) break events;
                                    frame_posx = pos_x;
                                    frame_posy = pos_y;
                                    if(track_event==21)
                                    {
                                        // For event 21, a negative coordinate keeps the actor's
                                        // current value on that axis.
                                        if(pos_x<0) frame_posx = track_obj.m_pX;
                                        if(pos_y<0) frame_posy = track_obj.m_pY;
                                    }
                                    if(track_event==12)
                                    {
                                        // Event 12 gives a point to centre on, so half a view is
                                        // subtracted to get the camera's top-left.
                                        frame_posx -= Const.VIEW_WIDTH_HALF;
                                        frame_posy -= Const.VIEW_HEIGHT_HALF;
                                    }
                                    if(track_event==11||track_event==12)
                                    {
                                        // The camera is clamped so the view never leaves the map.
                                        // For example, with a map 480 wide and a view 240 wide, x
                                        // stays within 0 to 240.
                                        if(frame_posx<0) frame_posx = 0;
                                        else if(frame_posx>s_mapWidth-Const.VIEW_WIDTH) frame_posx = s_mapWidth-Const.VIEW_WIDTH;
                                        if(frame_posy<0) frame_posy = 0;
                                        else if(frame_posy>s_mapHeight-Const.VIEW_HEIGHT) frame_posy = s_mapHeight-Const.VIEW_HEIGHT;
                                    }
                                    frame_stamp_pos = frame_time;
                                    // A sprite track snaps to its first position at time 0 instead
                                    // of sliding there from where its temporary actor was created.
                                    if(track_type==3&&current_frame_time==0&&frame_time==0)
                                    {
                                        track_obj.m_pX = pos_x;
                                        track_obj.m_pY = pos_y;
                                    }
                                break events;
                                case 22:
                                case 32:
                                case 42:
                                    if(frame_time <= current_frame_time)
                                    {
                                        int anim = current_track[current_frame_pos];
                                        if(track_event==22)
                                            anim = (short)((current_track[current_frame_pos]&0xFF)+((current_track[current_frame_pos+1]&0xFF)<<8));
                                        //Anim
                                        if( anim<0) anim+=256;

                                        if( track_obj!=null)
                                            track_obj.SetAnim(anim);
                                    }
                                    // Event 22 has a two-byte parameter and 32/42 have one byte;
                                    // the cursor advances either way, even before the key time.
                                    if(track_event==22)
                                        current_frame_pos++;
                                    current_frame_pos++;
                                break events;
                                case 23:
                                case 43:
                                    if(frame_time <= current_frame_time)
                                    {
                                        int iattr = (int)(current_track[current_frame_pos]&0xFF)+((current_track[current_frame_pos+1]&0xFF)<<8)+
                                                    (int)((current_track[current_frame_pos+2]&0xFF))<<(((current_track[current_frame_pos+3]&0xFF)<<24)+16);
                                        track_obj._flags |= (iattr>>16);

                                        // Bit 0 of the flags drives horizontal flip, so the flip
                                        // is re-derived after every flag change.
                                        track_obj.m_flipX = (track_obj._flags&1)!=0;
                                    }
                                    // Attribute events always consume 4 bytes, whether or not they
                                    // fired.
                                    current_frame_pos+=4;
                                break events;
                                case 24:
                                case 44:
                                    if(frame_time <= current_frame_time)
                                    {
                                        int iattr = (int)(current_track[current_frame_pos]&0xFF)+((current_track[current_frame_pos+1]&0xFF)<<8)+
                                                    (int)((current_track[current_frame_pos+2]&0xFF))<<(((current_track[current_frame_pos+3]&0xFF)<<24)+16);
                                        track_obj._flags &= ~(iattr>>16);

                                        track_obj.m_flipX = (track_obj._flags&1)!=0;
                                    }
                                    current_frame_pos+=4;
                                break events;
                                case 25:
                                    int zoom = (short)((current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8));
                                    if(current_frame_time <= frame_time)
                                    {
                                        frame_zoom = zoom;
                                        frame_stamp_zoom = frame_time;
                                    }
                                break events;
                                case 34:
                                case 35:
                                case 36:
                                    int uniID = (current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8);
                                    eventObj = GetActorByUID(uniID);
                                // Deliberate fall-through: 34 to 36 share the parameter reading
                                // below with 37 to 39.
                                case 37:
                                case 38:
                                case 39:
                                break;
                                default:
                                // Unknown events carry no parameters, so they skip the parameter
                                // reading below.
                                break events;
                            }

                            // Events 34 to 39 carry 1 to 3 two-byte parameters: 34/37 have one,
                            // 35/38 have two and 36/39 have three. 34 to 36 also read a two-byte
                            // actor UID first.
                            int paramstepsize = (track_event-34)%3;
                            paramstepsize += 1; // starting from 1
                            int param1 = -1,param2 = -1,param3 = -1;

                            if(paramstepsize>=1) param1 = (current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8);
                            if(paramstepsize>=2) param2 = (current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8);
                            if(paramstepsize>=3) param3 = (current_track[current_frame_pos++]&0xFF)+((current_track[current_frame_pos++]&0xFF)<<8);

                            // Only events without an actor (37 to 39) reach CinematicEvent, and
                            // only on the exact key tick.
                            if(eventObj!=null)
                            {
                                eventObj = null;
                            }else if(frame_time == current_frame_time)
                                CinematicEvent(param1,param2,param3,paramstepsize);
                        }
                    }
                    ++e;
                }
                // The cursor only moves past this frame once its key time is reached. Before that,
                // the same frame is parsed again every tick so the object keeps interpolating
                // toward it.
                if(frame_time == current_frame_time)
                {
                    s_currentFramePos[c][t] = current_frame_pos;
                }
                else if (frame_time< current_frame_time)
                    s_currentFramePos[c][t] = current_frame_pos;
                // Any unfinished track keeps the cinematic alive. A finished sprite track removes
                // the temporary actor it created.
                if(s_currentFramePos[c][t]<current_track.length-2) canRm = false;
                else if(track_type==3)
                {
                    RemoveActor(track_obj);
                }
                if(frame_stamp_pos>=0)
                {
                    // Track type 1 drives the camera; other tracks move their own actor.
                    if(track_type==1)
                    {
                        // A track moves 1/(ticks left + 1) of the remaining distance each tick, so
                        // it lands exactly on the key frame, where the divisor is 1. For example,
                        // a camera at 0 with target 100 and key frame 4 ticks away moves 100/5 =
                        // 20 now. Integer division truncates each step.
                        s_cameraXMove = ((frame_posx-s_cameraX)/(frame_stamp_pos-current_frame_time+1));
                        s_cameraX += s_cameraXMove;
                        s_cameraYMove = (frame_posy-s_cameraY)/(frame_stamp_pos-current_frame_time+1);
                        s_cameraY += s_cameraYMove;
                    }
                    else if(track_obj!=null)
                    {
                        track_obj.m_pX += (frame_posx-track_obj.m_pX)/(frame_stamp_pos-current_frame_time+1);
                        track_obj.m_pY += (frame_posy-track_obj.m_pY)/(frame_stamp_pos-current_frame_time+1);
                        track_obj.OnScreenTest();
                    }
                }
                if(frame_stamp_zoom>=0&&track_obj!=null)
                {
                    int zoomMid = track_obj.m_zoom_x;
                    track_obj.m_zoom_x += (frame_zoom-zoomMid)/(frame_stamp_zoom-current_frame_time+1);
                    track_obj._sprite._zoom_x = track_obj._sprite._zoom_y = track_obj._sprite._zoom_y = track_obj.m_zoom_x_dir = track_obj.m_zoom_y_dir = track_obj.m_zoom_y = track_obj.m_zoom_x;
                    track_obj.OnScreenTest();
                }
            }
            // When every track is done, the cinematic ends, and the queued one starts unless the
            // player pressed skip.
            if(canRm)
            {
                cGame.EndCinematic(c);
                if(s_nextQueueCinematic>=0 && !s_cinematicsSkip)
                {
                    cGame.StartCinematic(s_nextQueueCinematic);
                    current_cinematics = s_cinematics[c];
                    // Each track's cursor is rewound to the position stored in its last two bytes.
                    for(int t=0;t<current_cinematics.length;t++)
                    {
                        byte[] current_track = current_cinematics[t];
                        s_currentFramePos[c][t] =
                        (int)(current_track[current_track.length-2]&0xFF)+
                        (((int)(current_track[current_track.length-1])<<8)&0xFF);
                    }
                }
            }
        }
    }

    static void CinematicEvent(int param1,int param2,int param3,int stepsize)
    {
        // Only two-parameter events (35 and 38) have an effect; param1 picks a half-screen
        // letterbox, a 35-pixel one, none, or the end of the level.
        if(stepsize!=2) return;
        switch(param1)
        {
            case 0:
                s_drawBlackEdge = Const.SCREEN_HEIGHT>>1;
            break;
            case 1:
                s_drawBlackEdge = 35;
            break;
            case 2:
                s_drawBlackEdge = 0;
            break;
            case 3:
                endLevel();
            break;
        }
    }

    static int GetCustomCinematicCommandNumParams(int commandIndex)
    {
        return m_CustomCommandNumBytesParams[commandIndex-100];
    }

    // Runs a custom command on its key frame; returns the number of parameter bytes it uses
    static int ExecuteCustomCinematicCommand(int commandIndex,byte[] datastream,int byteStreamPos,int current_frame_time,int frame_time)
    {
        int i = byteStreamPos;
        int extraBytesRead=GetCustomCinematicCommandNumParams(commandIndex);

        // Off its key tick a command does nothing but still reports its size.
        if(current_frame_time!=frame_time) return extraBytesRead;

        switch(commandIndex)
        {
            default:break;
            case 100: // CC_SET_ACTOR_ATTRIBUTE
                // All parameters are signed 16-bit little-endian values.
                int uniID = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                cActor obj = GetActorByUID(uniID);
                int mask  = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                int value = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
             obj.ModifyAttribute(mask,value);
            break;
            case 101: // CC_PLAY_CINEMATIC_QUEUE
                int cinematicID  = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                // -2 means the queue was released by starting another cinematic, so the queue is
                // emptied instead of set.
                if( s_nextQueueCinematic!=-2 ) // release cinematics queue?
                    s_nextQueueCinematic = GetCinemiticIndex(cinematicID);
                else
                    s_nextQueueCinematic = -1;
            break;
            case 102: // CC_PLAY_BGM
                int bgmID = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                // A negative id stops the music; ids 0 to 4 play; any other id is ignored.
                if(bgmID<0) Sound.soundStopMusic();
                else if (bgmID<5) Sound.soundPlayMusic((bgmID-0)%6,-1);
            break;
            case 103: // CC_STOP_MUSIC
                Sound.soundStopMusic();
            break;
            case 104: // CC_CAMERA_EFFECT_SHAKE
                int intensity = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                ShakeCamera(intensity,true);
            break;
            case 105: // CC_SHOW_DIALOG
                int DialogType  = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                int beginID = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                int endID   = (short)((datastream[i++]&0xFF)+((datastream[i++]&0xFF)<<8));
                // A successful dialog clears the skip flag so the dialog is not skipped, then
                // switches to state 17.
                if(DialogType==1)
                {
                    if(StartDialog(8,3,beginID,endID))
                    {
                        cGame.s_cinematicsSkip = false;
                        setGameState(17);
                    }
                }
                else{
                    if(StartDialog(2,s_level+4,beginID,endID))
                    {
                        cGame.s_cinematicsSkip = false;
                        setGameState(17);
                    }
                }
            break;
        }
        return extraBytesRead;
    }

    /*-------------------------------------------------------------------------------
        Key sequences checked by CheatKeyPressed(), which returns the index of the
        matching sequence or -1
    --------------------------------------------------------------------------------*/
    final static int[][] CHEAT_CHECK=
        {
            {2,1,1,2},
            {4,1,1,4},
            {8,1,1,8},
            {16,1,1,16},
            {32,1,1,32},
            {64,1,1,64},
            {128,1,1,128},
            {256,1,1,256},
            {512,1,1,512},
            
            {2,2,2,2},
            {4,4,4,4},
            {8,8,8,8},
            {16,16,16,16},
            {32,32,32,32},
            {64,64,64,64},
            {128,128,128,128},
            {256,256,256,256},
            {512,512,512,512},
            // KONAMI LOGIC :-)
            {16384,16384,32768,32768,4096,8192,4096,8192},

            {16,64,16,64,16,64,16,64},

        }
    ;

    private static int curKeyCode;
    static int[] s_currentCheatKey;
    /**
     * Keeps a sliding window of recent presses. It is reset to null after a match, so a sequence
     * has to be entered again to fire again.
     */
    public static int CheatKeyPressed()
    {
        if(s_currentCheatKey==null)
            s_currentCheatKey = new int[CHEAT_CHECK[0].length];
        if(IsAnyKeyPressed())
        {
            for(int i=0;i<s_currentCheatKey.length-1;i++)
                s_currentCheatKey[i]=s_currentCheatKey[i+1];
            s_currentCheatKey[s_currentCheatKey.length-1] = s_keyPressed;
            boolean same=true;
            for(int i=0;i<CHEAT_CHECK.length;i++)
            {
                same = true;
                for(int ci=0;ci<CHEAT_CHECK[i].length;ci++)
                {
                    if((s_currentCheatKey[ci]!=CHEAT_CHECK[i][ci]))
                    {
                        same = false;
                        break;
                    }
                }
                if(same)
                {
                    s_currentCheatKey = null;
                    return i;
                }
            }
        }
        return -1;
    }


    /**
     * Must run once per frame: it copies the presses and releases collected since the last call
     * into per-frame state and clears the collectors.
     */
    public static void UpdateKey() {
        if (s_keyPressed != 0) {
            // s_keyPrev keeps the last non-empty press, and s_keyPrevFrame counts frames since it.
            s_keyPrev = s_keyPressed;
            s_keyPrevFrame = 0;
        }
        s_keyPrevFrame++;
        if (s_keyHold != s_keyCurrent) {
            // On any change in held keys the count restarts at -1, so it reads 0 on this same call
            // if something is held.
            s_keyHoldFrame = -1;
        }
        if (s_keyHold != 0) {
            s_keyHoldFrame++;
        }
        s_keyHold = s_keyCurrent;
        s_keyPressed = s_keyPressedRT;
        s_keyReleased = s_keyReleasedRT;
        s_keyPressedRT = s_keyReleasedRT = 0;
    }

    /**
     * Two key code sets map to the same game key bits. Unknown codes give 0, so they change no
     * state.
     */
    private static int GetDeviceKey(int keyCode) {
        int gameKey = 0;
        switch (keyCode) {
        case -7:
            gameKey = 262144;
            break;
        case -6:
            gameKey = 131072;
            break;
        case -5:
        case 23:
            gameKey = 65536;
            break;
        case -4:
        case 22:
            gameKey = 8192;
            break;
        case -3:
        case 21:
            gameKey = 4096;
            break;
        case -2:
        case 20:
            gameKey = 32768;
            break;
        case -1:
        case 19:
            gameKey = 16384;
            break;
        case 42:
            gameKey = 2048;
            break;
        case 35:
            gameKey = 1024;
            break;
        case 48:
        case 7:
            gameKey = 1;
            break;
        case 49:
        case 8:
            gameKey = 2;
            break;
        case 50:
        case 9:
            gameKey = 4;
            break;
        case 51:
        case 10:
            gameKey = 8;
            break;
        case 52:
        case 11:
            gameKey = 16;
            break;
        case 53:
        case 12:
            gameKey = 32;
            break;
        case 54:
        case 13:
            gameKey = 64;
            break;
        case 55:
        case 14:
            gameKey = 128;
            break;
        case 56:
        case 15:
            gameKey = 256;
            break;
        case 57:
        case 16:
            gameKey = 512;
            break;

        default:
            gameKey = 0;
            break;
        }
        return gameKey;
    }

    protected void keyPressed(int keyCode) {
        curKeyCode = keyCode;
        s_keyPressedRT |= GetDeviceKey(keyCode);
        s_keyHold |= s_keyPressedRT;
        s_keyCurrent |= s_keyPressedRT;
        // IsCinematicRunning also clears s_stopAllAI when nothing is running.
        if (s_gameState == 10 && !IsCinematicRunning())
            s_frameCounter = 0;
    }

    protected void keyReleased(int keyCode) {
        s_keyReleasedRT |= GetDeviceKey(keyCode);
        // s_keyHold keeps the released bit until the next UpdateKey copies s_keyCurrent into it.
        s_keyCurrent &= ~s_keyReleasedRT;
    }
}
