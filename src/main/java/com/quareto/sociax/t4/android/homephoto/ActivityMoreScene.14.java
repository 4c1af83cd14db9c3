package com.quareto.sociax.t4.android.homephoto;

import com.quareto.sociax.t4.android.QuaretoAbscractActivity;

/*
 * Progress-bar handling that maps a progress value onto a scale and dispatches
 * to the matching per-type update method.
 */
public class ActivityMoreScene extends QuaretoAbscractActivity {
	private float scaleNew;
	private int selectType;
	private boolean common;
	int progressOne;
	 int progressTwo;
	 int progressThree;
	 int progressFour;

	/**
	 * The scale is stored before any update method runs, and each update method receives the
	 * stored progress of the selected type, not the incoming value. A selectType outside 1..4
	 * still sets scaleNew but calls nothing.
	 */
	private void progressBar(int progress, int tag){
		if(common){
			// The two segments meet at 50, where both formulas give 1.0. For example, 75 gives 1.5
			// and 100 gives 2.0.
			if(progress >=50){
				float  a= progress;
				// 50..100 maps onto a scale of 1.0..2.0
				scaleNew = (a - 50)/50.0f+1.0f;

				if (progressOne!=0){

					if (selectType==1){
						int progressJuliOld  = progressOne;
						kazhiJuli(progressJuliOld);
					}else if (selectType==2){
						int progressJuliOldTwo = progressTwo;
						kazhiJuliTwo(progressJuliOldTwo);
					}else if (selectType==3){
						int progressJuliOldThree = progressThree;
						kazhiJuliThree(progressJuliOldThree);
					}else if (selectType==4){
						int progressJuliOld = progressFour;
						kazhiJuliFour(progressJuliOld);
					}

				}else{
					 if (selectType==1){
						int progressJuliOld  = progressOne;
						kazhiJuli(progressJuliOld);
					}else if (selectType==2){
						int progressJuliOldTwo = progressTwo;
						kazhiJuliTwo(progressJuliOldTwo);
					}else if (selectType==3){
						int progressJuliOldThree = progressThree;
						kazhiJuliThree(progressJuliOldThree);
					}else if (selectType==4){
						int progressJuliOld = progressFour;
						kazhiJuliFour(progressJuliOld);
					}

				}

			}else{//第一段

				float  a= progress;
				// 0..50 maps onto a scale of 0.0..1.0, small non-zero values are held at 0.1
				scaleNew = a/50.0f;
				// For example, 3 gives 0.06, which is raised to 0.1, while 6 gives 0.12.
				if (progress<=5){

					if (progress==0){
						scaleNew = 0.0f;
					}else{
						scaleNew = 0.1f;
					}

				}

				if (progressOne!=0){

					if (selectType==1){
						int progressJuliOld  = progressOne;
						kazhiJuli(progressJuliOld);
					}else if (selectType==2){
						int progressJuliOldTwo = progressTwo;
						kazhiJuliTwo(progressJuliOldTwo);
					}else if (selectType==3){
						int progressJuliOldThree = progressThree;
						kazhiJuliThree(progressJuliOldThree);
					}else if (selectType==4){

						int progressJuliOld = progressFour;
						kazhiJuliFour(progressJuliOld);
					}

				}else{


					if (selectType==1){
						int progressJuliOld  = progressOne;
						kazhiJuli(progressJuliOld);
					}else if (selectType==2){
						int progressJuliOldTwo = progressTwo;
						kazhiJuliTwo(progressJuliOldTwo);
					}else if (selectType==3){
						int progressJuliOldThree = progressThree;
						kazhiJuliThree(progressJuliOldThree);
					}else if (selectType==4){
						int progressJuliOld = progressFour;
						kazhiJuliFour(progressJuliOld);
					}

				}
			}
		}else{//等于false的情况

			// Here 0..100 maps linearly onto 0.0..1.0, so 40 gives 0.4.
			float a = progress;
			scaleNew = a/100.0f;
			// Values 1..9 are held at 0.1, and only 0 gives 0.0.
			if (progress<10){

				if (progress==0){
					scaleNew = 0.0f;
				}else{
					scaleNew = 0.1f;
				}

			}
			if (selectType==1){
				int progressJuliOld  = progressOne;
				kazhiJuli(progressJuliOld);
			}else if (selectType==2){
				int progressJuliOldTwo = progressTwo;
				kazhiJuliTwo(progressJuliOldTwo);
			}else if (selectType==3){
				int progressJuliOldThree = progressThree;
				kazhiJuliThree(progressJuliOldThree);
			}else if (selectType==4){

				int progressJuliOld = progressFour;
				kazhiJuliFour(progressJuliOld);
			}

		}

	}


}
