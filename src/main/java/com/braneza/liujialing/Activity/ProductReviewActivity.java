/*
 * Lets the user write a review for one ordered item and attach photos, then submits it through
 * ProductModel. The item is either a trial product priced in points or a sold product. onCreate
 * picks the kind from which serializable extra the intent carries, and init fills the product
 * header from it. Photos come from the camera or the gallery via startActivityForResult and pass
 * through ImageUtil.zoomImage. Each becomes an UploadImageView inserted at the front of the grid
 * and appended to uploadImageViews. Tapping one opens ProductCommentPhotoAcitivty, whose deletions
 * come back as EventBus messages handled by onEvent. Back presses ask for confirmation, and a
 * successful review response closes the page.
 */
package com.braneza.liujialing.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ZalteZa.Utils.ImageUtil;
import com.ZalteZa.Utils.Utils;
import com.ZalteZa.activity.BaseActivity;
import com.ZalteZa.model.BusinessResponse;
import com.ZalteZa.view.ToastView;
import com.external.androidquery.callback.AjaxStatus;
import com.external.eventbus.EventBus;
import com.braneza.liujialing.LiujialingApp;
import com.braneza.liujialing.LiujialingAppConst;
import com.braneza.liujialing.Model.ProductModel;
import com.braneza.liujialing.Protocol.PHOTO;
import com.braneza.liujialing.Protocol.TRIAL_PRODUCT_GROUP;
import com.braneza.liujialing.R;
import com.braneza.liujialing.component.LiuDialog;
import com.braneza.liujialing.component.UploadImageView;
import com.braneza.liujialing.shopping.Protocol.API_ORDER_SELLER_DETAILS_RESULT;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductReviewActivity extends BaseActivity implements View.OnClickListener, BusinessResponse{
    
    public static final String ORDER_ID = "order_id";
    
    private LinearLayout top_view_back;
    private TextView top_view_title;
    
    private API_ORDER_SELLER_DETAILS_RESULT sale_product;
    private TRIAL_PRODUCT_GROUP trial_product;
    
    private  String order_id;
    
    private TextView publishButton;
    
    private EditText reviewContent;
    
    private GridLayout uploadGridLayout;
    private ImageView addPicture;
    
    protected ImageLoader imageLoader = ImageLoader.getInstance();

    private TextView photoShoot;
    private TextView gallerySelection;
    private Button cancelHeadProtrait;

    /**
     * Request codes that onActivityResult uses to tell the returning picker apart.
     */
    private final int REQUEST_CAMERA = 1;
    private final int REQUEST_PHOTO = 2;
    private final int REQUEST_PHOTOZOOM = 3;
    private final int REQUEST_PHOTOPREVIEW = 4;
    
    /**
     * Target file handed to the camera app; it is saved in onSaveInstanceState and restored in
     * onCreate because the activity can be recreated while the camera is in front.
     */
    private String photoShootPath;
    
    private String zoomImagePath;
    
    /**
     * Thumbnails in the order they were added, oldest first, which is the reverse of the grid
     * since each new one goes in at index 0; both must change together.
     */
    private  ArrayList<UploadImageView> uploadImageViews = new ArrayList<UploadImageView>();
    
    private ProductModel productModel;
    

    
    private ImageView productImage;
    private TextView productDesc;
    private TextView productAmount;
    private TextView productPrice;
    
    /**
     * Scratch map for analytics events; every handler builds a fresh one before logging.
     */
    Map<String, String> map;
    
    public static final int GOODTYPE_ONSALE = 1;
    public static final int GOODTYPE_ONTRY = 2;
    /**
     * Selects which of trial_product or sale_product is filled in; the other stays null.
     */
    public int goodType = GOODTYPE_ONSALE;
    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.product_review);
        if (savedInstanceState != null) {
        	photoShootPath = savedInstanceState.getString("photo_shoot_path");
        }

        
        top_view_back = (LinearLayout)findViewById(R.id.top_view_back);
        top_view_title = (TextView) findViewById(R.id.top_view_title);
        
        this.publishButton = (TextView)findViewById(R.id.comment);
        publishButton.setVisibility(View.VISIBLE);
        publishButton.setOnClickListener(this);
        
        top_view_back.setOnClickListener(this);
        this.top_view_title.setText("评价宝贝");
        
        this.reviewContent    = (EditText)findViewById(R.id.review_content);
        
        uploadGridLayout = (GridLayout)findViewById(R.id.upload_photo_layout);
        addPicture = (ImageView)findViewById(R.id.add_picture);
        
        addPicture.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				choosePicture();
			}
		});
        
        productImage = (ImageView)findViewById(R.id.product_image);
        productDesc  = (TextView)findViewById(R.id.product_desc);
        productAmount = (TextView)findViewById(R.id.product_amount);
        productPrice  = (TextView)findViewById(R.id.product_price);
        
        this.productModel = new ProductModel(this);
        this.productModel.addResponseListener(this);
        
        order_id = this.getIntent().getStringExtra(ORDER_ID);
        
        
        trial_product = (TRIAL_PRODUCT_GROUP)this.getIntent().getSerializableExtra("TRIAL_PRODUCT");
        // A TRIAL_PRODUCT extra marks a trial item; otherwise the SALE_PRODUCT extra is read. Both
        // init and the publish handler dereference whichever one goodType selects.
        if (trial_product != null) {
        	this.goodType = GOODTYPE_ONTRY;
        }else {
        	
        	sale_product = (API_ORDER_SELLER_DETAILS_RESULT)this.getIntent().getSerializableExtra("SALE_PRODUCT");
        	this.goodType = GOODTYPE_ONSALE;

        }
        
        init();
        // Registers only once, so onEvent receives the deletion messages posted by the photo
        // preview.
        if (EventBus.getDefault().isregister(this) == false) {
        	EventBus.getDefault().register(this);
		}
       
    }

   public void init() {
	  
	   if (this.goodType == GOODTYPE_ONTRY) {
		   
		   // Only the first photo's large image is shown; with no photos the image view keeps its
		   // layout default.
		   if (trial_product.product.photos != null && trial_product.product.photos.size() > 0) {
			   PHOTO photo = trial_product.product.photos.get(0);
			   imageLoader.displayImage(photo.large, productImage, LiujialingApp.options);
		   }
   
   			productDesc.setText(trial_product.product.title);
	   		productAmount.setText("数量" + trial_product.amount);
	   		// The (int) cast keeps only the integer part of the points price, shown as e.g.
	   		// "120积分".
	   		int trial_price = (int)trial_product.product.trial_price;
	   		productPrice.setText(new StringBuilder(String.valueOf(trial_price)).append("积分").toString());
	   }else{
		   
		   if (sale_product.mainpicUrl != null) {
			   imageLoader.displayImage(sale_product.mainpicUrl, productImage, LiujialingApp.options);
		   }
		   
		   productDesc.setText(sale_product.productName);
		   productAmount.setText("数量"+sale_product.number);
		   productPrice.setText("￥"+Utils.formatBalance(String.valueOf(sale_product.price)));
		   
	}
		   
   
   }
    
    
    private void choosePicture() {
    	
    	// The limit counts the grid's children rather than uploadImageViews, so any other child
    	// the layout puts in the grid also counts; four or more children block adding.
    	if (uploadGridLayout.getChildCount() > 3) {
			ToastView toast = new ToastView(ProductReviewActivity.this, "最多上传3张图片");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}else{
    		//弹出窗口
        	final Dialog dialog = new Dialog(this,R.style.progress_dialog);
        	dialog.setContentView(R.layout.comment_product_dialog);
        	
        	// A transparent background, bottom gravity and a window animation make the chooser
        	// behave like a bottom sheet.
        	dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        	dialog.getWindow().setGravity(Gravity.BOTTOM);
        	dialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        	dialog.show();
        	photoShoot = (TextView)dialog.findViewById(R.id.photo_shoot);
        	gallerySelection = (TextView)dialog.findViewById(R.id.gallery_selection);
        	cancelHeadProtrait = (Button)dialog.findViewById(R.id.cancel_head_protrait);
        	
        	
        	//取消按钮点击事件
        	
        	cancelHeadProtrait.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				 map = new HashMap<String, String>();
		             map.put("模块","添加图片");
		             map.put("操作名称", "添加图片-取消点击");
		             MobclickAgent.onEvent(ProductReviewActivity.this, "1221", map);
    				dialog.dismiss();
    			}
    		});
        	
        	//拍照点击事件
        	photoShoot.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				 map = new HashMap<String, String>();
		             map.put("模块","添加图片");
		             map.put("操作名称", "添加图片-从图片库中选择点击");
		             MobclickAgent.onEvent(ProductReviewActivity.this, "1218", map);
    				dialog.dismiss();
    				//将拍照的照片保存在img文件夹里
    				File fileDir = new File(LiujialingAppConst.FILEPATH + "/"+ "img" +"/");
    	        	if(!fileDir.exists()){
    	        		fileDir.mkdirs();
    	        	}
    	        	
    	        	//保存在本地的照片地址
    	        	photoShootPath = fileDir + LiujialingAppConst.imageName();
    	                
    	        	// photoShootPath is built by string concatenation, and File.toString drops the
    	        	// trailing "/" given to the directory, so any separator between directory and
    	        	// name comes only from what imageName() returns.
    	        	File file = new File(photoShootPath);
    	            Uri imageuri = Uri.fromFile(file);
    	            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
    	            // EXTRA_OUTPUT makes the camera write the full image to photoShootPath instead
    	            // of returning it in the result intent, which is why onActivityResult reads
    	            // that file rather than data.
    	            intent.putExtra(MediaStore.EXTRA_OUTPUT, imageuri);  
    	            intent.putExtra("return-data", false);
    	            startActivityForResult(intent, REQUEST_CAMERA);
    			}
    		});
        	
        	//从图库中选择点击事件
        	gallerySelection.setOnClickListener(new View.OnClickListener() {
    			@Override
    			public void onClick(View v) {
    				 map = new HashMap<String, String>();
		             map.put("模块","添加图片");
		             map.put("操作名称", "添加图片-拍照上传点击");
		             MobclickAgent.onEvent(ProductReviewActivity.this, "1217", map);
    				dialog.dismiss();
    				//从图库中选
    		        Intent picture = new Intent(Intent.ACTION_PICK,MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    				// The gallery returns a content Uri in the result intent, which
    				// onActivityResult turns into a file path.
    				startActivityForResult(picture, REQUEST_PHOTO);
    			}
    		}); 
		}
        	
	}
    
    /**
     * Builds a square thumbnail for a local image file, puts it first in the grid and registers a
     * tap that opens the full-screen preview.
     */
    private void addUploadImage(final String imagePath) {
    	
    	BitmapFactory.Options options = new BitmapFactory.Options();  
    	options.inJustDecodeBounds = true;
    	BitmapFactory.decodeFile(imagePath, options);
    		
    	
    	UploadImageView imageView = new UploadImageView(ProductReviewActivity.this);
    	imageView.setImageWithFilePath(imagePath);
    	
    	GridLayout.LayoutParams lp = new GridLayout.LayoutParams();  
        
        int marginPx = ImageUtil.Dp2Px(ProductReviewActivity.this, 5);  
        lp.setMargins(marginPx, marginPx, marginPx, marginPx); 
        
        DisplayMetrics dm = getResources().getDisplayMetrics();
        int width= dm.widthPixels;
        
        // Fits four squares per row: screen width minus 10dp on each side, split four ways, minus
        // the 5dp margins on both sides of each cell. If Dp2Px(..., 10) returns 30 on a 1080px
        // screen, (1080 - 60) / 4 - 30 = 225px.
        int imageW = (width-ImageUtil.Dp2Px(ProductReviewActivity.this, 10)*2)/4 - ImageUtil.Dp2Px(ProductReviewActivity.this, 10);
        lp.width = imageW;
        lp.height = imageW;
        	
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setLayoutParams(lp);
        
        // Index 0 puts the newest photo first, ahead of the grid's other children.
        uploadGridLayout.addView(imageView,0);
    	
        uploadImageViews.add(imageView);
        
        imageView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent it = new Intent(ProductReviewActivity.this,ProductCommentPhotoAcitivty.class);
				ArrayList<String> uploadImage = new ArrayList<String>();
				// The path list is rebuilt at tap time, so it reflects deletions made since this
				// thumbnail was added; the preview reverses it to match the grid.
				for (int i = 0; i < uploadImageViews.size(); i++) {
					UploadImageView uploadImageView = uploadImageViews.get(i);
					uploadImage.add(uploadImageView.filePath);
				}
				// The tapped path tells the preview which page to open on.
				it.putExtra(ProductCommentPhotoAcitivty.LOCAL_URL, imagePath);
				it.putStringArrayListExtra(ProductCommentPhotoAcitivty.PHOTO_LIST, uploadImage);
				startActivity(it);
			}
		});
        
        
    	
    }
    
    
    @Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == REQUEST_CAMERA) {
				File files = new File(photoShootPath);
				// The camera can report OK without having written the file, so existence is
				// checked before zooming.
				if (files.exists()) {
					zoomImagePath = photoShootPath;
					// The path returned by zoomImage, not the original, is what becomes the
					// thumbnail.
					zoomImagePath =	ImageUtil.zoomImage(zoomImagePath,
							1048576);
	                addUploadImage(zoomImagePath);  //直接显示出照片
				}
			} else if (requestCode == REQUEST_PHOTO) {
				Uri selectedImage = data.getData();
	            // Resolves the gallery Uri to a file path; a null result returns without adding
	            // anything.
	            String picturePath = ImageUtil.picturePath(this, selectedImage);
	            if (picturePath == null) {
	            	return;
	            }
	                
	            zoomImagePath =	ImageUtil.zoomImage(picturePath,
               		 1048576);
	            addUploadImage(zoomImagePath);
			}else if(requestCode == REQUEST_PHOTOZOOM){
				File f = new File(zoomImagePath); 
            	if (f.exists()) { 
            		addUploadImage(zoomImagePath);
            		
        		} else {
        			ToastView toast = new ToastView(ProductReviewActivity.this, "图片不存在");
        			toast.setGravity(Gravity.CENTER, 0, 0);
        			toast.show();
        		}
			}
		}
	}
    
    
    @Override
    public void onClick(View v)
    {
    	String content;
        switch (v.getId()) {
		case R.id.comment:
			 map = new HashMap<String, String>();
             map.put("模块","评价宝贝");
             map.put("操作名称", "评价宝贝-评价点击");
             MobclickAgent.onEvent(this, "1214", map);
			
			 content = this.reviewContent.getText().toString();
			
			 // An empty review stops the submission; photos alone are not enough to send one.
			 if (content == null || content.length() == 0) {
					ToastView toast = new ToastView(ProductReviewActivity.this, "评价内容不能为空");
					toast.setGravity(Gravity.CENTER, 0, 0);
					toast.show();
					break;
				}
			
			 ArrayList<PHOTO> uploadImage = new ArrayList<PHOTO>();
			 // Only thumbnails whose uploadPhoto is set are sent; the rest are left out of the
			 // request without any message.
			 for (int i = 0; i < uploadImageViews.size(); i++) {
					UploadImageView uploadImageView = uploadImageViews.get(i);
					if (uploadImageView.uploadPhoto != null) {
						uploadImage.add(uploadImageView.uploadPhoto);
					}
				}
			 
			 // Trial items are reviewed by product id and sold items by productCode; both send the
			 // same order_id.
			 if (this.goodType  == GOODTYPE_ONTRY) {
				 this.productModel.createReviews(content, uploadImage, order_id, trial_product.product.id);
			 }else{
				 this.productModel.createReviews(content, uploadImage, order_id, sale_product.productCode);
			}
			
			
			
			 break;
			 
		case R.id.top_view_back:
			showTipDialog();
			break;

		default:
			break;
		}
    }

	@Override
	public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status)
			throws JSONException {
		
		// Only the review endpoint's response is acted on: it shows a success toast and closes the
		// page, and other URLs are ignored.
		if (url.endsWith("com_cmall_newscenter_api_OrderRateApi")) {
			ToastView toast = new ToastView(ProductReviewActivity.this, "商品评价成功");
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
			this.finish();
		}
		
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean ret = false;

		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			// Only the first KEYCODE_BACK event of a press opens the dialog; auto-repeat events
			// from a held key get the default handling.
			if (event.getRepeatCount() == 0) {
				showTipDialog();
				// Returning true consumes the press, so the activity does not finish until the
				// dialog's confirm button is tapped.
				ret = true;
			} else {
				ret = super.onKeyDown(keyCode, event);
			}
			
			break;
		default:
			ret = super.onKeyDown(keyCode, event);
			break;
		}

		return ret;
	}
	
	/**
	 * Shared by the title-bar back button and the hardware back key; confirming finishes the
	 * activity and discards the draft, and cancelling only dismisses the dialog.
	 */
	private void showTipDialog() {
		 map = new HashMap<String, String>();
         map.put("模块","评价宝贝");
         map.put("操作名称", "评价宝贝-返回点击");
         MobclickAgent.onEvent(this, "1215", map);

         final LiuDialog dialog = new LiuDialog(this,"确定放弃此次编辑？");
         dialog.show();
         dialog.positive.setOnClickListener(new View.OnClickListener() {

             @Override
             public void onClick(View v) {
                        map = new HashMap<String, String>();
                        map.put("模块","放弃次编辑");
                        map.put("操作名称", "放弃次编辑-确定点击");
                        MobclickAgent.onEvent(ProductReviewActivity.this, "1222", map);
                       
                        dialog.dismiss();
                ProductReviewActivity.this.finish();

             }
         });

         dialog.negative.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                   map = new HashMap<String, String>();
                   map.put("模块","放弃次编辑");
                   map.put("操作名称", "放弃次编辑-取消点击");
                   MobclickAgent.onEvent(ProductReviewActivity.this, "1223", map);
                       
                 dialog.dismiss();
             }
         });
     }
	
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Keeps the camera target path across recreation so the shot can still be found when the
        // result arrives.
        outState.putString("photo_shoot_path", photoShootPath);
    }

    @Override
    protected void onDestroy() {
    	// Pairs with the register in onCreate so the bus stops delivering events to this activity
    	// once it is destroyed.
    	if (EventBus.getDefault().isregister(this)) {
    		EventBus.getDefault().unregister(this);
    	}
        super.onDestroy();
        if (EventBus.getDefault().isregister(this)) {
    		EventBus.getDefault().unregister(this);
    	}
    }
    
	
	@SuppressLint("NewApi")
	public void onEvent(Object event) {
		Message message = (Message)event;

		// An image was deleted on the photo preview page
        if (message.what == 29) {
        	String filePath = (String)message.obj;

			// Walks the grid's children looking for the thumbnail whose filePath equals the
			// deleted path; null views and views without a path are skipped.
			int childCount = uploadGridLayout.getChildCount();
			
			for (int i = 0; i < childCount; i++) {
				final UploadImageView imageView = (UploadImageView)uploadGridLayout.getChildAt(i);
				
				if (imageView == null) {
					continue;
				}
				
				if (imageView.filePath == null) {
					continue;
				}
				
				if (imageView.filePath.equals(filePath)) {
					
					// Removes the view from both the grid and uploadImageViews, so neither the
					// submission nor the next preview includes it. The break stops after the first
					// match, so only one of two identical paths is removed.
					uploadGridLayout.removeView(imageView);
					uploadImageViews.remove(imageView);
					break;
				}
			}
        }
    }
}
