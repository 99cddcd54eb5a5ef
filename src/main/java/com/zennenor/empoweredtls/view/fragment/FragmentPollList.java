/*
 * Shows the polls returned by the API in a vertical list and opens one when it is tapped.
 * onCreateView binds the views, builds the API client and an authorization header from the
 * session, then either requests the polls through loadPolls or, with no network, shows a dialog
 * whose OK button swaps the container to a dashboard fragment. The Retrofit callback hides the
 * progress bar. It then wires the RecyclerView with a divider and an adapter when the list has
 * items, and otherwise reveals the no-polls message. Tapping a row replaces the container with
 * FragmentOpinionPoll, which receives the poll and a completion flag.
 */
package com.zennenor.empoweredtls.view.fragment;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.list.adapter.PollListAdapter;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.zennenor.empoweredtls.dialog.CustomAlertDialog;
import com.zennenor.empoweredtls.model.ModelAlertDialog;
import com.zennenor.empoweredtls.model.ModelOpinionPoll;
import com.zennenor.empoweredtls.service.APIInterface;
import com.zennenor.empoweredtls.service.NetworkUtils;
import com.zennenor.empoweredtls.service.RetrofitClient;
import com.zennenor.empoweredtls.utils.AppConfig;
import com.zennenor.empoweredtls.utils.Session;
import com.zennenor.sbige_learningapp.R;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FragmentPollList extends Fragment
{
    /**
     * Retrofit-generated service, created in onCreateView before loadPolls can use it.
     */
    private APIInterface apiInterface;
    /**
     * Token type and access token joined by one space; for example, type Bearer and token abc give
     * "Bearer abc". Sent as the only argument of getAllPolls.
     */
    private String authorization;
    /**
     * Holds the last non-null response body, the same list the adapter is built from.
     */
    private List<ModelOpinionPoll> pollList;
    private PollListAdapter pollAdapter;
    /**
     * A new decoration is built on every response that has items.
     */
    private DividerItemDecoration dividerDecoration;

    /**
     * ButterKnife assigns these three fields from the inflated layout when onCreateView calls
     * bind.
     */
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;

    @BindView(R.id.noPolls)
    AppCompatTextView mNoPolls;

    @BindView(R.id.recyclerPollList)
    RecyclerView mRecyclerPollList;


    // Fetches the polls and lists them, or shows the empty message when there are none
    private void loadPolls()
    {

            // enqueue runs the request in the background, and Retrofit on Android delivers the
            // callbacks on the main thread, so the callbacks can touch views directly.
            Call<List<ModelOpinionPoll>> pollCall = apiInterface.getAllPolls(authorization);
            pollCall.enqueue(new Callback<List<ModelOpinionPoll>>()
            {
                // Runs for any HTTP response, including error status codes, and for those body()
                // is null, so the empty message is shown.
                @Override
                public void onResponse(Call<List<ModelOpinionPoll>> call, Response<List<ModelOpinionPoll>> response)
                {
                    mProgressBar.setVisibility(View.GONE);
                    if(response.body() != null)
                    {
                        pollList = response.body();
                        // An empty list is handled like a missing body: only the message appears,
                        // and the RecyclerView gets no adapter.
                        if(!pollList.isEmpty())
                        {
                            // Uses the app's divider drawable instead of the default list divider.
                            dividerDecoration = new DividerItemDecoration(getContext(), DividerItemDecoration.VERTICAL);
                            dividerDecoration.setDrawable(ContextCompat.getDrawable(getContext(), R.drawable.divider));
                            LinearLayoutManager manager = new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false);

                            pollAdapter = new PollListAdapter(getActivity(), response.body());

                            mRecyclerPollList.setLayoutManager(manager);
                            mRecyclerPollList.addItemDecoration(dividerDecoration);
                            mRecyclerPollList.setAdapter(pollAdapter);

                            if (pollAdapter != null)
                            {
                                pollAdapter.setOnItemClickListener(new PollListAdapter.OnItemClickListener()
                                {
                                    @Override
                                    public void onItemClick(ModelOpinionPoll poll, int pos)
                                    {
                                        // Replacing the container removes this list. The
                                        // "OPINION_POLL" back-stack entry lets Back return here,
                                        // which recreates the view and fetches the polls again.
                                        FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                                        Fragment fragment = new FragmentOpinionPoll();
                                        Bundle args = new Bundle();
                                        // The match ignores case, so "Completed" or "COMPLETED"
                                        // set the flag to true; a null status or any other value
                                        // sets it to false.
                                        if (poll.getCompletionStatus() != null && poll.getCompletionStatus().equalsIgnoreCase("completed"))
                                        {
                                            args.putBoolean("isCompleted", true);
                                        }
                                        else
                                        {
                                            args.putBoolean("isCompleted", false);
                                        }
                                        // The receiving fragment gets the poll under the key
                                        // modelOpinionPoll and the flag under isCompleted.
                                        args.putParcelable("modelOpinionPoll", poll);
                                        fragment.setArguments(args);
                                        ft.replace(R.id.container, fragment);
                                        ft.addToBackStack("OPINION_POLL");
                                        ft.commit();
                                    }
                                });
                            }
                        }
                        else
                        {
                            mNoPolls.setVisibility(View.VISIBLE);
                        }
                    }
                    else
                    {
                        mNoPolls.setVisibility(View.VISIBLE);
                    }

                }

                // A network or conversion failure ends in the same state as an empty result, with
                // no error detail shown.
                @Override
                public void onFailure(Call<List<ModelOpinionPoll>> call, Throwable e)
                {
                    mProgressBar.setVisibility(View.GONE);
                    mNoPolls.setVisibility(View.VISIBLE);
                }
            });

    }



    View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        rootView = inflater.inflate(R.layout.fragment_poll_list, container, false);
        ButterKnife.bind(this, rootView);

        // The client and header must exist before loadPolls, which uses both at once.
        apiInterface = RetrofitClient.getClient().create(APIInterface.class);
        authorization = Session.instance.getToken_type() + " " + Session.instance.getAccess_token();

        // Connectivity is checked once, up front. A request that starts while online but fails
        // later goes to onFailure instead.
        if (NetworkUtils.isNetworkAvailable(getContext()))
        {
            loadPolls();
        }
        else
        {
            // Configures the dialog as a failure alert with a single OK button, the no-connection
            // title and the no-internet message.
            ModelAlertDialog model = new ModelAlertDialog();
            model.setSuccess(false);
            model.setInfo(false);
            model.setAlertTitle(getResources().getString(R.string.noConnection));
            model.setAlertMsg(getResources().getString(R.string.noInternet));
            model.setPositiveEnabled(true);
            model.setNegativeEnabled(false);
            model.setNeutralEnabled(false);
            model.setTextPositiveBtn(getResources().getString(R.string.ok));
            final CustomAlertDialog alertDialog = new CustomAlertDialog(getActivity(), model);
            // A transparent window background and wrap-content size leave the look to the dialog's
            // own layout.
            alertDialog.getWindow().setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            // Back and outside taps are both disabled, so OK is the only way to close the dialog.
            alertDialog.setCancelable(false);
            alertDialog.setCanceledOnTouchOutside(false);
            alertDialog.setPositiveListener(new CustomAlertDialog.DialogActionListener() {
                @Override
                public void onAction()
                {
                    FragmentTransaction ft = getActivity().getSupportFragmentManager().beginTransaction();
                    // A dashboardVersion of 2 picks FragmentDashboardDesign2 with the tag
                    // "DASHBOARD_2"; any other value picks FragmentHomePage with the tag "HOME".
                    ft.replace(R.id.container, AppConfig.dashboardVersion == 2 ? (new FragmentDashboardDesign2()) : (new FragmentHomePage()));
                    ft.addToBackStack(AppConfig.dashboardVersion == 2 ? "DASHBOARD_2" : "HOME");
                    ft.commit();
                    alertDialog.dismiss();
                }
            });
            alertDialog.show();
        }

        return rootView;
    }
}
