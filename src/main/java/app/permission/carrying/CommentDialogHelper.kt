/*
 * Drives one bottom dialog in two modes: a read-only view of an existing comment (showComment),
 * and a form for rating a trip (showCommit). The five rating options are built once at
 * construction. Picking option index 0 to 4 loads that index's tag texts and EvaluationInfo
 * records from EvaluationStore. On submit, the indices of the selected tags are mapped back to tag
 * texts, and each text is matched against EvaluationInfo values to build a SaveCommentBody.
 * showCommit must run before any rating is applied or built, because optionsAdapter is only set
 * there.
 */
package app.permission.carrying

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.storage.EvaluationStore
import app.concurrent.isNotBlankText
import app.concurrent.show
import com.quadedex.base.dialog.BaseDialog
import com.quadedex.base.dialog.BottomDialog
import com.quadedex.respository.model.CommentBean
import com.quadedex.respository.model.EvaluationInfo
import com.quadedex.respository.requestbody.SaveCommentBody
import com.braleno.taxipassenger.R
import com.braleno.taxipassenger.ui.activity.carrying.CommentOptionsAdapter
import app.tagflow.FlowLayout
import app.tagflow.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * The same dialog instance is reused by both modes; each show call reconfigures its title, list,
 * confirm button and tag layout.
 */
class CommentDialogHelper(private var context: Context) {
    private var commentBean: CommentBean? = null
    /**
     * Kept in the same order as the tag adapter's list, so a selected index from the TagFlowLayout
     * can be used directly as an index here.
     */
    private val selectedTags = mutableListOf<String>()
    private lateinit var commentDialog: BaseDialog
    private lateinit var commentOptionsList: List<CommentOption>
    /**
     * Holds the records for the current rating, replaced on every applyOption call; buildBody
     * searches it by value.
     */
    private var evaluationInfos: List<EvaluationInfo> = listOf()

    init {
        // Called first, before the option list and the dialog are created.
        EvaluationStore.factory.get().getAllEvaluations()
        // Must run before any show call, because both modes read commentOptionsList.
        initOptions()
        createDialog()
    }

    private fun createDialog() {
        // The view with id tvSubmit only closes the dialog, through one shared stateless listener.
        commentDialog = BottomDialog.Builder(context, R.layout.dialog_comment)
            .setViewClickListener(R.id.tvSubmit, DismissClickListener.INSTANCE)
            .create()
    }

    /**
     * The private constructor means INSTANCE is the only object of this class.
     */
    private class DismissClickListener<V : View?> private constructor(): BaseDialog.OnClickListener<V> {
        companion object{
            val INSTANCE= DismissClickListener<View>()
        }
        override fun onClick(dialog: BaseDialog?, view: V?){
            dialog?.dismiss()
        }
    }

    private fun initOptions() {
        // Index order matters: position 0 to 4 here is the same position applyOption maps to a
        // star level, and buildBody reports it as grade position + 1.
        commentOptionsList = listOf(
            CommentOption(R.drawable.ic_comment_desperate, context.getString(R.string.hencha)),
            CommentOption(R.drawable.ic_comment_0_5, context.getString(R.string.bumanyi)),
            CommentOption(R.drawable.ic_comment_good, context.getString(R.string.yiban)),
            CommentOption(R.drawable.ic_comment_excellent, context.getString(R.string.manyi)),
            CommentOption(R.drawable.ic_comment_best, context.getString(R.string.chaozan)),
        )
        val onestar=listOf(
            context.getString(R.string.zangluanbushufu),
            context.getString(R.string.weidaoda),
            context.getString(R.string.weixianjiashi),
            context.getString(R.string.taiduelie),
            context.getString(R.string.suduman),
            context.getString(R.string.raolu),
            context.getString(R.string.chepaihaobufuhe),
            context.getString(R.string.yiwei),
        )
        val fourstar=listOf(
            context.getString(R.string.jiashijishushulian),
            context.getString(R.string.zhunshidaodamudidi),
            context.getString(R.string.cheneiganjinwuyiwei),
            context.getString(R.string.shuxixianlu),
            context.getString(R.string.taiduyouhao),
            context.getString(R.string.jiejiahenkuai),
        )
    }

    /**
     * Passing null reuses the bean from an earlier call; if no bean has ever been given, nothing
     * is shown.
     */
    fun showComment(commentBean: CommentBean?){
        commentBean?.let { this.commentBean=it }
        this.commentBean?.let { bean ->
            commentDialog.show()
            commentDialog.findViewById<TextView>(R.id.tvCommonDialogTitle)?.setText(R.string.comment)
            commentDialog.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            // Scores are treated as 1 to 5. For example, a score of 4 highlights option index 3.
            commentDialog.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = CommentOptionsAdapter(commentOptionsList, bean.score-1)
            // Read-only mode: the confirm button is hidden and setMaxSelectCount(0) below stops
            // tag selection.
            commentDialog.findViewById<TextView>(R.id.tvConfirmCommit)?.show(false)
            commentDialog.findViewById<TagFlowLayout>(R.id.flowLayout)
                ?.setMaxSelectCount(0)
            // Tags come from the stored comment text rather than from EvaluationStore. Each tag is
            // drawn as activated and not clickable, so all of them look selected.
            object : TagAdapter<String>(parseTags(bean)) {
                override fun getView(parent: FlowLayout, position: Int, data: String): View {
                    return LayoutInflater.from(context).inflate(R.layout.item_custom_comment2, parent, false).apply {
                        findViewById<TextView>(R.id.tv_content).text = data
                        findViewById<TextView>(R.id.tv_content).isClickable=false
                        findViewById<TextView>(R.id.tv_content).isActivated=true
                    }
                }
            }.let { commentDialog.findViewById<TagFlowLayout>(R.id.flowLayout)?.adapter = it }
        }
    }

    /**
     * Assigned only in showCommit; applyOption and buildBody throw if it is read before that.
     */
    private lateinit var optionsAdapter: CommentOptionsAdapter

    fun showCommit(orderId: String?, remark: String?, onSuccess: (SaveCommentBody) -> Unit) {
        commentDialog.show()
        commentDialog.findViewById<TextView>(R.id.tvConfirmCommit)?.show(true)
        commentDialog.findViewById<TextView>(R.id.tvCommonDialogTitle)?.setText(R.string.comment_2)
        // A fresh adapter is made on each showCommit, so a new call starts from the adapter's
        // initial selection.
        optionsAdapter=CommentOptionsAdapter(commentOptionsList)
        commentDialog.findViewById<RecyclerView>(R.id.recyclerView)?.layoutManager =
            LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        commentDialog.findViewById<RecyclerView>(R.id.recyclerView)?.adapter = optionsAdapter
        // Fills the tag layout for the initial selection before the user taps anything.
        applyOption(optionsAdapter.selectedPosition)
        optionsAdapter.setOnItemClickListener { adapter, view, position ->
            applyOption(position)
        }
        commentDialog.findViewById<TagFlowLayout>(R.id.flowLayout)
            ?.setMaxSelectCount(-1)
        commentDialog.findViewById<TextView>(R.id.tvConfirmCommit)?.setOnClickListener {
            // Only reports the body to the caller; this listener does not close the dialog.
            onSuccess(buildBody(orderId, remark))
        }
    }

    /**
     * Any position outside 0 to 4 gives an empty tag list and an empty evaluation list.
     */
    private fun applyOption(position: Int) {
        optionsAdapter.selectedPosition=position
        val tagList=when(position){
            0-> {
                EvaluationStore.factory.get().getOneStarTexts()
            }
            1-> EvaluationStore.factory.get().getTwoStarTexts()
            2-> EvaluationStore.factory.get().getThreeStarTexts()
            3-> EvaluationStore.factory.get().getFourStarTexts()
            4-> EvaluationStore.factory.get().getFiveStarTexts()
            else-> listOf()
        }
        evaluationInfos=when(position){
            0-> EvaluationStore.factory.get().getOneStarEvaluations()
            1-> EvaluationStore.factory.get().getTwoStarEvaluations()
            2-> EvaluationStore.factory.get().getThreeStarEvaluations()
            3-> EvaluationStore.factory.get().getFourStarEvaluations()
            4-> EvaluationStore.factory.get().getFiveStarEvaluations()
            else-> listOf()
        }
        // Replaces the old tags so that the indices stay aligned with the new adapter list;
        // selections made under the previous rating are dropped when the adapter is replaced.
        if (selectedTags.size>0){
            selectedTags.clear()
        }
        selectedTags.addAll(tagList)
        commentDialog.findViewById<TagFlowLayout>(R.id.flowLayout)?.apply {
            adapter = object : TagAdapter<String>(tagList) {
                override fun getView(parent: FlowLayout, position: Int, data: String): View {
                    return LayoutInflater.from(this@CommentDialogHelper.context).inflate(R.layout.item_custom_comment2, parent, false).apply {
                        findViewById<TextView>(R.id.tv_content).text = data
                    }
                }

                // The activated state is toggled by hand so that the item view shows whether it is
                // selected.
                override fun onSelected(position: Int, view: View?) {
                    super.onSelected(position, view)
                    view?.isActivated=true
                }

                override fun onUnselected(position: Int, view: View?) {
                    super.onUnselected(position, view)
                    view?.isActivated=false
                }
            }
        }
    }

    /**
     * Uses the tag layout's current selection and the current option. For example, option index 2
     * gives grade 3 and the score text of that option.
     */
    private fun buildBody(orderId: String?, remark: String?): SaveCommentBody {
        val tagLayout=commentDialog.findViewById<TagFlowLayout>(R.id.flowLayout)
        // If the layout cannot be found, no tags are selected and evaluate stays empty.
        val selectedList=tagLayout?.selectedList?: setOf()
        var evaluate=StringBuilder()
        var score=optionsAdapter.getItem(optionsAdapter.selectedPosition).desc
        var grade=optionsAdapter.selectedPosition+1
        // For example, tags ["A","B","C"] with indices {0,2} selected, and records A→"11" and
        // C→"13", give "11,13," including the trailing comma. A record value that appears twice
        // adds its code twice.
        for (idx in selectedList){
            try {
                var tag=selectedTags[idx]
                for (model in evaluationInfos){
                    if (tag==model.value){
                        evaluate.append(model.code+",")
                    }
                }
            }catch (e: Exception){
                e.printStackTrace()
            }
        }

        return SaveCommentBody(
            evaluate.toString(),
            orderId ?: "",
            grade,
            score,
            remark ?: ""
        )
    }

    /**
     * Splits evaluateStr on commas and keeps only the entries that pass isNotBlankText. A null
     * evaluateStr gives an empty list.
     */
    private fun parseTags(commentBean: CommentBean): List<String> {
        val texts: List<String> =commentBean.evaluateStr?.split(",") ?: ArrayList()
        val tags: MutableList<String> = ArrayList()
        for (tag in texts) {
            if (tag.isNotBlankText()) {
                tags.add(tag)
            }
        }
        return tags
    }

    /**
     * Only closes the dialog; the stored bean and the tag state stay as they are for the next show
     * call.
     */
    fun dismiss(){
        commentDialog.dismiss()
    }
}
