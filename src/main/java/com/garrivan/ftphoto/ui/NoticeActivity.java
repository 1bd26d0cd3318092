/*
 * Shows a notice built from the "title" and "description" extras, closing at once when the title
 * is null, empty or the literal text "null". The description is split on "#" into a value line and
 * a name line, and listeners handle closing, the image tap and dismissal.
 */
package com.garrivan.ftphoto.ui;

import android.os.Bundle;
import android.view.Menu;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrivan.ftphoto.R;
import com.garrivan.ftphoto.ui.common.BaseActivity;

public class NoticeActivity extends BaseActivity {
	
	private Button indexButton;
	private TextView noticeValueText;
	private TextView noticeTypeText;
	private TextView shopNameText;
	private ImageView noticeImage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);		
		setContentView(R.layout.activite_message);
		
		String title = getIntent().getStringExtra("title");
		String description = getIntent().getStringExtra("description");
		
		// beforeFinish runs before finish so the base class can tidy up even on this early exit.
		if(title==null||"".equals(title)||"null".equals(title)){
			beforeFinish();
			this.finish();
		}else{
			// backButton and titleText are fields inherited from BaseActivity.
			backButton = (ImageButton) this.findViewById(R.id.aboutRebackBtn);
			backButton.setOnClickListener(new NoticeCloseClickListener(this));			
			
			titleText = (TextView) this.findViewById(R.id.titleinfo);			
			setTitleText(getResources().getString(R.string.title_notice));
			
			noticeTypeText = (TextView)this.findViewById(R.id.noticeType);
			noticeValueText = (TextView)this.findViewById(R.id.noticeValue);
			noticeImage = (ImageView)this.findViewById(R.id.thslImage);
			indexButton = (Button)this.findViewById(R.id.btnIndex);			
			shopNameText = (TextView)this.findViewById(R.id.kdname);
						
			// Description is "value#name#extra"
			String[] desc = description.split("#");
			
			noticeTypeText.setText(title);
			// Indexes 0 to 2 are read, so description must be non-null and split into at least
			// three parts; "a#b#c" shows "a" and "b [c] ".
			noticeValueText.setText(desc[0]);
			shopNameText.setText(desc[1]+" ["+desc[2]+"] ");
			
			noticeImage.setOnClickListener(new NoticeWebsiteClickListener(this));
			
			indexButton.setOnClickListener(new NoticeDismissClickListener(this));
			
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		return true;
	}
}
