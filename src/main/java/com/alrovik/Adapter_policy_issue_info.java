/*
 * A BaseAdapter that lists issued policies, one row per DataSet item. Each row shows the policy
 * number, proposer, installment premium, risk date and mobile number, with a call button. A tap
 * tests the stored mobile against Patterns.PHONE. A valid number starts an ACTION_CALL intent once
 * CALL_PHONE permission is held. Otherwise a non-cancelable dialog shows the number until its
 * close button is pressed.
 */
package com.alrovik;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.support.v4.app.ActivityCompat;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.toolbox.ImageLoader;

import java.util.List;

public class Adapter_policy_issue_info extends BaseAdapter {
    private Activity activity;
    private LayoutInflater inflater;
    private List<DataSet> DataList;
    ImageLoader imageLoader = Controller.getInstance().getImageLoader();
    /**
     * Points at the call button of the last row bound; each getView call replaces it.
     */
    Button number;

    public Adapter_policy_issue_info(Activity activity, List<DataSet> DataList) {

        this.activity = activity;
        this.DataList = DataList;
    }

    @Override
    public int getCount()
    {
        return DataList.size();
    }

    @Override
    public Object getItem(int location)
    {
        return DataList.get(location);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(final int i,View convertView, ViewGroup parent)
    {
        // The inflater is looked up on the first row and kept, and a recycled row view is reused
        // when provided.
        if (inflater == null)
            inflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
        if (convertView == null)
            convertView = inflater.inflate(R.layout.list_policy_issue_info, null);
        if(imageLoader==null)
            imageLoader = Controller.getInstance().getImageLoader();

        final TextView policy_no = (TextView) convertView.findViewById(R.id.policy_no);
        final TextView proposer = (TextView) convertView.findViewById(R.id.proposer);
        final TextView instprem = (TextView) convertView.findViewById(R.id.instprem);
        // The variable named nextprem is bound to the riskdate view and shows the item's risk
        // date.
        final TextView nextprem = (TextView) convertView.findViewById(R.id.riskdate);
        final TextView mobile = (TextView) convertView.findViewById(R.id.mobile);

        // Declared final so the click listener keeps this row's item even after the view is
        // recycled.
        final DataSet m=DataList.get(i);
        policy_no.setText(m.getPOLICY_NO());
        proposer.setText(m.getPROPOSER());
        instprem.setText(m.getINSTPREM());
        nextprem.setText(m.getRISKDATE());
        mobile.setText(m.getMOBILE());

        number=(Button)convertView.findViewById(R.id.call);
        // Setting the listener on every bind replaces the one from the row's previous item.
        number.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String no=m.getMOBILE();
                // Only numbers matching the phone pattern are dialed. The tel: URI is built from
                // the mobile TextView's trimmed text, which holds that same value.
                if(Patterns.PHONE.matcher(no).matches())
                {
                    Intent in = new Intent(Intent.ACTION_CALL);
                    in.setData(Uri.parse("tel:"+mobile.getText().toString().trim()));
                    // If CALL_PHONE is missing, the permission is requested with code 10 and the
                    // tap ends without calling; the user must tap again after granting.
                    if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CALL_PHONE}, 10);
                        return;
                    }try
                    {activity.startActivity(in);}
                    catch (android.content.ActivityNotFoundException ex)
                    {Toast.makeText(activity,"Type number and call his / shes",Toast.LENGTH_SHORT).show();}
                }
                else
                {
                    // Invalid numbers open a dialog that shows the raw value instead of dialing
                    // it.
                    final Dialog dialogstatus = new Dialog(activity);
                    dialogstatus.setContentView(R.layout.mobile_dialog);
                    // Back press and touches outside can't close it, so the close button is the
                    // only way out.
                    dialogstatus.setCancelable(false);
                    // A transparent window background leaves only the dialog layout's own shape
                    // visible.
                    dialogstatus.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    dialogstatus.show();
                    // Local TextView that shadows the Button field named number within this
                    // branch.
                    final TextView number= (TextView) dialogstatus.findViewById(R.id.number);
                    number.setText(m.getMOBILE());
                    Button close = (Button) dialogstatus.findViewById(R.id.close);
                    close.setOnClickListener
                            (
                                    new View.OnClickListener()
                                    {
                                        @Override
                                        public void onClick(View view)
                                        {
                                            dialogstatus.dismiss();
                                        }
                                    }
                            );
                }
            }
        });

        return convertView;
    }

}
